/*
 * Advances a fighter's strike by one frame per apply call and releases the damage when the frame
 * counter reaches 10. The value that getHitCount reads from hitCounts at index becomes the divisor
 * for the damage, so setIndex has to come before getHitCount. Until getHitCount is called the
 * divisor stays 1.
 */
package game6;

/**
 * Melee strike: mode 0 fires frameDivisor hits per use, splitting damage between them; other
 * modes hit once, close, with one share.
 */
public final class AttackAnimation extends SkillAnimation {
    private int index;
    private int mode;
    private byte frameDivisor = 1;
    private int hits = 0;

    /**
     * The id only picks the mode: 0 gives repeated close hits, and any other value gives a single
     * projectile.
     */
    public AttackAnimation(int id) {
        this.mode = id;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getHitCount() {
        // Caches the table value so that apply divides damage by it on every later strike.
        this.frameDivisor = (byte)hitCounts[this.index];
        return hitCounts[this.index];
    }

    public final void apply(Fighter fighter) {
        super.apply(fighter);
        // With actionId 0 nothing is launched and the frame counter is not advanced.
        if(fighter.actionId == 0) {
            return;
        } else {
            if(fighter.actionFrame == 15) {
                // Clearing the count once the frame reaches 15 lets the next use start again from
                // zero hits.
                this.hits = 0;
            }

            updatePose(fighter);

            if(fighter.actionFrame == 10) {
                if(this.mode == 0) {
                    // Damage of 2000000 is passed whole; any other value is split, so 300 with a
                    // divisor of 3 sends 100 per hit.
                    GameCore.launchAttack(0, fighter, fighter.target, fighter.x, fighter.y - 15, fighter.damage != 2000000?fighter.damage / (int)this.frameDivisor:fighter.damage, fighter.attackKind, 2);
                    ++this.hits;
                    // replay the strike frames until every hit has landed
                    if(this.hits < this.frameDivisor) {
                        // Setting 7 here becomes 8 after the increment below, so frames 8 to 10
                        // repeat before the next launch.
                        fighter.actionFrame = 7;
                    }
                } else {
                    int offsetX;
                    // Direction 3 puts the projectile 10 pixels to the right of the fighter, and
                    // every other direction puts it 10 to the left.
                    if(fighter.direction == 3) {
                        offsetX = 10;
                    } else {
                        offsetX = -10;
                    }

                    GameCanvas.gameState.addProjectile(fighter, fighter.target, offsetX, -22, fighter.direction, fighter.damage != 2000000?fighter.damage / (int)this.frameDivisor:fighter.damage, 1);
                    EffectList.spawn(fighter.target.x, fighter.target.y - 15, 32);
                    EffectList.spawn(fighter.target.x, fighter.target.y - 10, 9);
                }
            }

            ++fighter.actionFrame;
        }
    }

    public final void handle(AnimationEvent event) {
    }
}
