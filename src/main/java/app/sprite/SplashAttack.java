/*
 * At stage 10, fires one shot at each Target in targets, or at actor.target when the list is
 * empty. From stage 13 onward, every update scatters extra splash shots around those same targets.
 * Both setters replace the list reference, so later changes to the caller's Vector are seen here.
 */
package app.sprite;

import java.util.Vector;

public final class SplashAttack extends Attack {
    private Vector targets;

    public SplashAttack(final int soundId) {
        targets = new Vector();
    }

    public final void setTargets(final Vector targets) {
        this.targets = targets;
    }

    public final void setTargetList(final Vector targets) {
        this.targets = targets;
    }

    public final void update(final Actor actor) {
        super.update(actor);
        if (actor.active == 0) {
            return;
        }
        Attack.animate(actor);
        if (actor.stage == 10) {
            if (targets.size() > 0) {
                for (int i = 0; i < targets.size(); ++i) {
                    Battle.spawnShot(0, actor, (Target)targets.elementAt(i), actor.x, actor.y - 15, actor.damage, actor.power, 1);
                }
            }
            else {
                Battle.spawnShot(0, actor, actor.target, actor.x, actor.y - 15, actor.damage, actor.power, 1);
            }
        }
        // The condition is >= and not ==, so splash shots repeat on every update once stage passes
        // 13.
        if (actor.stage >= 13) {
            if (targets.size() > 0) {
                for (int j = 0; j < targets.size(); ++j) {
                    spawnSplash(actor, (Positioned)targets.elementAt(j));
                }
            }
            else {
                spawnSplash(actor, actor.target);
            }
        }
        ++actor.stage;
    }

    // Scatters one to three extra shots around the target, spaced 30 degrees apart
    private static void spawnSplash(final Actor actor, final Positioned positioned) {
        final short centerX = positioned.x;
        final int y = positioned.y;
        // randomCount(50) + 50 below sets each shot's distance from the centre.
        final int count = MathUtil.randomCount(3) + 1;
        for (int i = 0; i < count; ++i) {
            final int dist = MathUtil.randomCount(50) + 50;
            // The offsets are dist × cos and dist × sin shifted right by 10 bits. For example,
            // dist 80 with a Trig value of 512 gives 40 px. The sine part is subtracted from a
            // point 20 px above the target. positioned must be a Target because of the cast.
            Battle.spawnShot(0, actor, (Target)positioned, centerX + (dist * Trig.cos(i * 30) >> 10), y - 20 + (-(dist * Trig.sin(i * 30)) >> 10), actor.damage, actor.power, MathUtil.randomCount(2));
        }
    }

    public final void handleEvent(final Event event) {
    }
}
