/*
 * Drives a caster's attack animation one frame per applyEffect call and splits its damage into
 * several hits. setIndex picks a row of Effect.hitCounts, and computeDivisor copies it into
 * divisor. Until that call, divisor stays 1, so the attack lands as a single hit.
 */
package game;

public final class SkillEffect extends Effect {
    private int index;
    private int attackMode;
    private byte divisor = 1;
    private int hitsDone = 0;

    public SkillEffect(final int attackMode) {
        this.attackMode = 0;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    public final int computeDivisor() {
        this.divisor = (byte)Effect.hitCounts[this.index];
        return Effect.hitCounts[this.index];
    }

    @Override
    public final void applyEffect(final Creature creature) {
        super.applyEffect(creature);
        if (creature.hp == 0) {
            return;
        }
        // Frame 15 starts a fresh attack, so the hit count goes back to zero.
        if (creature.attackFrame == 15) {
            this.hitsDone = 0;
        }
        Effect.tickCaster(creature);
        if (creature.attackFrame == 10) {
            if (this.attackMode == 0) {
                // A damage of exactly 2000000 is passed whole. Any other damage is divided evenly
                // across the hits.
                World.spawnProjectile(0, creature, creature.target, creature.x, creature.y - 15, (creature.damage != 2000000) ? (creature.damage / this.divisor) : creature.damage, creature.damageType, 2);
                ++this.hitsDone;
                // rewind the attack animation until every hit has been fired
                if (this.hitsDone < this.divisor) {
                    // The increment below turns this into 8, so a hit fires every third frame.
                    // With divisor 3, hits fire on three passes through frame 10, and then the
                    // animation continues.
                    creature.attackFrame = 7;
                }
            }
            else {
                int offsetX;
                // The attack starts 10 pixels to the side the caster faces, using direction 3 for
                // one side and any other value for the other.
                if (creature.direction == 3) {
                    offsetX = 10;
                }
                else {
                    offsetX = -10;
                }
                GameCanvas.gameState.spawnAttack(creature, creature.target, offsetX, -22, creature.direction, (creature.damage != 2000000) ? (creature.damage / this.divisor) : creature.damage, 1);
                EffectFactory.spawn(creature.target.x, creature.target.y - 15, 32);
                EffectFactory.spawn(creature.target.x, creature.target.y - 10, 9);
            }
        }
        creature.attackFrame++;
    }

    @Override
    public final void onReset(final Event event) {
    }
}
