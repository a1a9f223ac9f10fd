/*
 * Turns a caster's attack animation into projectiles, either at a list of targets or, when that
 * list is empty, at the caster's own target. Each applyEffect call advances attackFrame. Frame 10
 * fires one projectile per target, and every call from frame 13 on adds a splash around each
 * target.
 */
package game;

import java.util.Vector;

public final class SplashAttack extends Effect {
    private Vector targets = new Vector();

    public SplashAttack(int dummy) {
    }

    /**
     * Stores the given vector itself, so later changes to it by the caller change the targets.
     */
    public final void setTargets(final Vector targets) {
        this.targets = targets;
    }

    public final void assignTargets(final Vector targets) {
        this.targets = targets;
    }

    @Override
    public final void applyEffect(final Creature creature) {
        super.applyEffect(creature);
        if (creature.hp == 0) {
            return;
        }
        Effect.tickCaster(creature);
        if (creature.attackFrame == 10) {
            int i;
            if (this.targets.size() > 0) {
                for (i = 0; i < this.targets.size(); ++i) {
                    World.spawnProjectile(0, creature, (Target)this.targets.elementAt(i), creature.x, creature.y - 15, creature.damage, creature.damageType, 1);
                }
            }
            else {
                World.spawnProjectile(0, creature, creature.target, creature.x, creature.y - 15, creature.damage, creature.damageType, 1);
            }
        }
        // Frames are not reset here, so a splash is spawned on each call for as long as this
        // effect keeps being applied.
        if (creature.attackFrame >= 13) {
            int i;
            if (this.targets.size() > 0) {
                for (i = 0; i < this.targets.size(); ++i) {
                    spawnSplash(creature, (Positioned)this.targets.elementAt(i));
                }
            }
            else {
                spawnSplash(creature, creature.target);
            }
        }
        creature.attackFrame++;
    }

    // Fires 1-3 projectiles spread at 30-degree steps around the target.
    private static void spawnSplash(final Creature creature, final Positioned positioned) {
        final short originX = positioned.x;
        final int originY = positioned.y - 20;
        final int count = GameUtil.randomInt(3) + 1;
        for (int i = 0; i < count; ++i) {
            final int radius;
            // Trig values are treated as scaled by 1024, which the shift by 10 removes. dy is
            // negated so that a positive sine moves the point up the screen.
            final int dx = (radius = GameUtil.randomInt(50) + 50) * Trig.cos(i * 30) >> 10;
            final int dy = -(radius * Trig.sin(i * 30)) >> 10;
            // The last argument is chosen at random for each projectile, unlike the fixed value 1
            // used at frame 10.
            World.spawnProjectile(0, creature, (Target)positioned, originX + dx, originY + dy, creature.damage, creature.damageType, GameUtil.randomInt(2));
        }
    }

    @Override
    public final void onReset(final Event event) {
    }
}
