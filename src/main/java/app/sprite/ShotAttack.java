/*
 * Fires at actor.target when the actor's stage reaches 10, in one of two ways. Mode 0 sends
 * repeated shots that split the damage. Any other mode sends one hit plus two effects on the
 * target. getDivisor copies the count for index from Attack.hitCounts into divisor, so setIndex
 * and then getDivisor must run before update; otherwise divisor stays 1. Each update advances
 * stage by one.
 */
package app.sprite;

public final class ShotAttack extends Attack
{
    private int index;
    private byte divisor;
    private int hits;
    private int mode;

    public ShotAttack(final int mode) {
        this.divisor = 1;
        this.hits = 0;
        this.mode = mode;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    public final int getDivisor() {
    	this.divisor =(byte) Attack.hitCounts[this.index];
        return Attack.hitCounts[this.index];
    }

    public final void update(final Actor actor) {
        super.update(actor);
        if (actor.active == 0) {
            return;
        }
        if (actor.stage == 15) {
            // Stage 15 resets the shot tally for the next volley.
            this.hits = 0;
        }
        Attack.animate(actor);
        final int stage = actor.stage;
        if (stage == 10) {
            if (this.mode == 0) {
                // A damage of 2000000 passes through unsplit. Otherwise, 900 damage with divisor 3
                // gives 300 per shot.
                Battle.spawnShot(0, actor, actor.target, actor.x, actor.y - 15, (actor.damage != 2000000) ? (actor.damage / this.divisor) : actor.damage, actor.power, 2);
                ++this.hits;
                // Replay the firing stage until the damage is spread over all hits
                if (this.hits < this.divisor) {
                    // The closing increment turns 7 into 8, so stage reaches 10 again two updates
                    // later.
                    actor.stage = 7;
                }
            }
            else {
                final int baseOffset = 0;
                int offsetX;
                if (actor.facing == 3) {
                    offsetX = 10;
                }
                else {
                    offsetX = -10;
                }
                GameCanvas.gameState.spawnHit(actor, actor.target, offsetX, -22, actor.facing, (actor.damage != 2000000) ? (actor.damage / this.divisor) : actor.damage, 1);
                EffectUtil.spawnEffect(actor.target.x, actor.target.y - 15, 32);
                EffectUtil.spawnEffect(actor.target.x, actor.target.y - 10, 9);
            }
        }
        ++actor.stage;
    }

    public final void handleEvent(final Event event) {
    }
}
