/*
 * Runs a caster's multi-target attack one frame per apply call. Each call advances atk.skillFrame.
 * Frame 10 launches one projectile from just above the caster at every listed target, and every
 * call from frame 13 on scatters extra projectiles around each target. setTargets and
 * assignTargets both swap in the caller's Vector reference, which apply reads on each call.
 */
package app.game8;

import java.util.Vector;

// Skill that hits every target in its list, or the caster's target when the list is empty
public final class MultiTargetSkill extends SkillBase {
    private Vector targets = new Vector();

    public MultiTargetSkill(int type) {
    }

    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    public final void assignTargets(Vector targets) {
        this.targets = targets;
    }

    public final void apply(Actor atk) {
        super.apply(atk);
        // A caster with zero hp returns here, before skillFrame is advanced.
        if (atk.hp == 0) return;

        SkillBase.updateCaster(atk);

        if (atk.skillFrame == 10) {
            if (this.targets.size() > 0) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    World.spawnProjectile(0, atk, (Target)this.targets.elementAt(i), atk.x, atk.y - 15, atk.damage, atk.skill, 1);
                }
            } else {
                World.spawnProjectile(0, atk, atk.target, atk.x, atk.y - 15, atk.damage, atk.skill, 1);
            }
        }

        // Uses >= rather than ==, so bursts repeat on each later call instead of only once.
        if (atk.skillFrame >= 13) {
            if (this.targets.size() > 0) {
                for (int i = 0; i < this.targets.size(); ++i) {
                    spawnBurst(atk, (Combatant)this.targets.elementAt(i));
                }
            } else {
                spawnBurst(atk, atk.target);
            }
        }

        atk.skillFrame++;
    }

    // spawns a few extra projectiles spread around a target
    private static void spawnBurst(final Actor atk, final Combatant target) {
        final short sx = target.x;
        final int sy = target.y - 20;
        int count = DrawUtil.randomInt(3) + 1;
        for (int i = 0; i < count; ++i) {
            int radius = DrawUtil.randomInt(50) + 50;
            // The angle steps by 30 per projectile, and the product is shifted right 10 bits to
            // scale the Trig result back down. cy is negated so a positive sine moves the point up
            // the screen.
            int cx = radius * Trig.cos(i * 30) >> 10;
            int cy = -(radius * Trig.sin(i * 30)) >> 10;
            World.spawnProjectile(0, atk, (Target)target, sx + cx, sy + cy, atk.damage,
                    atk.skill, DrawUtil.randomInt(2));
        }
    }

    public final void handleEvent(Event evt) {
    }
}
