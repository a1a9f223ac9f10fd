/*
 * Spreads one fighter's attack over a list of targets, or over the fighter's own target when the
 * list is empty. At state 10 it fires one missile from just above the fighter at each target. From
 * state 13 on, every frame also scatters extra missiles in a ring around each target. Both setters
 * replace the list with the caller's own Vector, so later changes to it are seen here. The
 * constructor ignores its argument.
 */
package app;

import java.util.Vector;

public final class MultiTargetBehavior extends Behavior {
    private Vector targets;

    public MultiTargetBehavior(int unused) {
        targets = new Vector();
    }

    public final void setSpawnTargets(Vector list) {
        targets = list;
    }

    public final void setHitTargets(Vector list) {
        targets = list;
    }

    public final void apply(Fighter fighter) {
        super.apply(fighter);
        if (fighter.health == 0) {
            return;
        }
        Behavior.tick(fighter);
        if (fighter.state == 10) {
            if (targets.size() > 0) {
                for (int i = 0; i < targets.size(); i++) {
                    // Every element must be a Target, or the cast throws ClassCastException.
                    Target target = (Target)targets.elementAt(i);
                    Battle.fireMissile(0, fighter, target,
                                      fighter.x, fighter.y - 15,
                                      fighter.damage, fighter.power, 1);
                }
            } else {
                Battle.fireMissile(0, fighter, fighter.target,
                                  fighter.x, fighter.y - 15,
                                  fighter.damage, fighter.power, 1);
            }
        }
        // This runs on every frame once state reaches 13, so the ring keeps firing until something
        // else resets state.
        if (fighter.state >= 13) {
            if (targets.size() > 0) {
                for (int i = 0; i < targets.size(); i++) {
                    fireAround(fighter, (Target)targets.elementAt(i));
                }
            } else {
                fireAround(fighter, fighter.target);
            }
        }
        fighter.state++;
    }

    private static void fireAround(Fighter fighter, Target target) {
        int x = target.x;
        // The ring is centred 20 pixels above the target.
        int y = target.y - 20;
        // One plus randomBelow(3) missiles; missile i uses angle i * 30, so the angles are 0, 30
        // and 60.
        int count = GfxUtil.randomBelow(3) + 1;
        for (int i = 0; i < count; i++) {
            int radius = GfxUtil.randomBelow(50) + 50;
            // The radius is 50 plus randomBelow(50); shifting right by 10 divides the product by
            // 1024.
            int offX = (radius * Trig.cos(i * 30)) >> 10;
            // The product is negated before the shift, so a positive sine moves the missile up the
            // screen.
            int offY = -(radius * Trig.sin(i * 30)) >> 10;
            Battle.fireMissile(0, fighter, target,
                              x + offX, y + offY,
                              fighter.damage, fighter.power,
                              GfxUtil.randomBelow(2));
        }
    }

    public final void handleEvent(Event event) {
    }
}
