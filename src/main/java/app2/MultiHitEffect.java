/*
 * Deals a combatant's attack, possibly split over several hits, when its action frame reaches 10.
 * In mode 0 it fires one projectile per pass and rewinds the animation until hits passes are done.
 * In any other mode it adds one hit effect and two effects at the target. hits stays 1 until
 * getHitCount reads ActionBase.hitCounts at the index given to setIndex.
 */
package app2;

public final class MultiHitEffect extends ActionBase
{
    private byte hits;
    private int counter;
    private int index;
    private int mode;
    
    public MultiHitEffect(final int mode) {
        this.hits = 1;
        this.counter = 0;
        this.mode = mode;
    }
    
    public final void setIndex(final int index) {
        this.index = index;
    }
    
    /**
     * Stores the hit count for the chosen index in hits and returns that same count; damage is
     * later split by it.
     */
    public final int getHitCount() {
        this.hits = (byte)ActionBase.hitCounts[this.index];
        return ActionBase.hitCounts[this.index];
    }
    
    public final void applyEffect(final Combatant combatant) {
        super.applyEffect(combatant);
        if (combatant.hp == 0) {
            return;
        }
        if (combatant.actionFrame == 15) {
            // Resetting counter here readies the effect for the next attack.
            this.counter = 0;
        }
        ActionBase.updateAnimation(combatant);
        if (combatant.actionFrame == 10) {
            if (this.mode == 0) {
                // Damage is split among the hits unless it equals 2000000, which passes whole.
                // Example: 90 damage over 3 hits gives 30 per projectile.
                GameWorld.spawnProjectile(0, combatant, combatant.target, combatant.posX, combatant.posY - 15, (combatant.damage != 2000000) ? (combatant.damage / this.hits) : combatant.damage, combatant.attackKind, 2);
                ++this.counter;
                // rewind the animation until every hit has been dealt
                if (this.counter < this.hits) {
                    // Setting 7, plus the increment below, gives 8, so frames 8 and 9 replay
                    // before the next shot at 10.
                    combatant.actionFrame = 7;
                }
            }
            else {
                int offsetX = 0;
                if (combatant.direction == 3) {
                    offsetX = 10;
                }
                else {
                    offsetX = -10;
                }
                GameCanvas.scene.addHitEffect(combatant, combatant.target, offsetX, -22, combatant.direction, (combatant.damage != 2000000) ? (combatant.damage / this.hits) : combatant.damage, 1);
                EffectList.spawn(combatant.target.posX, combatant.target.posY - 15, 32);
                EffectList.spawn(combatant.target.posX, combatant.target.posY - 10, 9);
            }
        }
        ++combatant.actionFrame;
    }
    
    @Override
    public final void onEvent(final Event event) {
    }
}
