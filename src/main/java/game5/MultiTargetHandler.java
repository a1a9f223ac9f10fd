/*
 * Runs a Fighter's multi-target attack frame by frame. Each update advances b.animFrame. At frame
 * 10 one projectile goes from the caster to each stored target, and from frame 13 each target also
 * gets a burst of projectiles around it. With no stored targets, b.target alone is used.
 */
package game5;

import java.util.Vector;

public final class MultiTargetHandler extends Skill
{
    private Vector targets;
    
    /**
     * The type argument is not kept; an empty list makes update fall back to b.target.
     */
    public MultiTargetHandler(final int type) {
        this.targets = new Vector();
    }
    
    public final void setTargets(final Vector v) {
        this.targets = v;
    }
    
    /**
     * Keeps the caller's Vector itself, so later changes to it reach the next update.
     */
    public final void assignTargets(final Vector targets) {
        this.targets = targets;
    }
    
    @Override
	public final void update(final Fighter b) {
        super.update(b);
        // A dead fighter stops here, so its animation frame no longer advances in this method.
        if (b.hp == 0) {
            return;
        }
        Skill.tickCaster(b);
        if (b.animFrame == 10) {
            if (this.targets.size() > 0) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    GameWorld.spawnProjectile(0, b, (Actor)this.targets.elementAt(i), b.x, b.y - 15, b.damage, b.attackType, 1);
                }
            }
            else {
                GameWorld.spawnProjectile(0, b, b.target, b.x, b.y - 15, b.damage, b.attackType, 1);
            }
        }
        // Because the test is >= 13, a burst repeats on every tick after frame 13.
        if (b.animFrame >= 13) {
            if (this.targets.size() > 0) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    spawnBurst(b, (Entity)this.targets.elementAt(i));
                }
            }
            else {
                spawnBurst(b, b.target);
            }
        }
        ++b.animFrame;
    }
    
    @Override
	public final void onEvent(final Event e) {
    }
    
    // Spawns 1..3 projectiles on a ring of random radius around the entity
    private static void spawnBurst(final Fighter caster, final Entity target) {
        final short centerX = target.x;
        final int centerY = target.y - 20;
        final int count = Draw.nextInt(3) + 1;
        for (int i = 0; i < count; ++i) {
            final int radius = Draw.nextInt(50) + 50;
            // Shifting by 10 divides by 1024; dy is negated so a positive sine lands above the
            // centre, as screen y grows downward.
            final int dx = radius * Trig.cos(i * 30) >> 10;
            final int dy = -(radius * Trig.sin(i * 30)) >> 10;
            // The target must be an Actor at runtime, or this cast throws ClassCastException.
            GameWorld.spawnProjectile(0, caster, (Actor)target, centerX + dx, centerY + dy, caster.damage, caster.attackType, Draw.nextInt(2));
        }
    }
}
