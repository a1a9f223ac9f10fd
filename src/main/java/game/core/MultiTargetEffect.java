/*
 * Runs a battle effect on each tick that hits either a stored list of targets or, when that list
 * is empty, the combatant's own target. At phase 10 it spawns one hit per target. From phase 13
 * on, every update scatters one to three extra bursts around each target. setTargets and
 * resetTargets both replace the whole list. update advances the phase by one per call, but it
 * stops before doing so once hp is zero.
 */
package game.core;

import java.util.Vector;

public final class MultiTargetEffect extends BaseBattleEffect {

    private Vector targets;

    public MultiTargetEffect(int type) {
        targets = new Vector();
    }

    public final void setTargets(Vector v) {
        targets = v;
    }

    public final void resetTargets(Vector v) {
        targets = v;
    }

    public final void handleEvent(BattleEvent event) {
    }

    public final void update(Combatant c) {
        super.update(c);
        if (c.hp == 0) return;
        applyStatus(c);
        if (c.phase == 10) {
            if (targets.size() > 0) {
                for (int i = 0; i < targets.size(); i++) {
                    // Every element must be a Unit, or the cast throws.
                    GameData.spawnEffect(0, c, (Unit) targets.elementAt(i),
                        c.x, c.y - 15, c.damage, c.hitType, 1);
                }
            } else {
                GameData.spawnEffect(0, c, c.target, c.x, c.y - 15,
                    c.damage, c.hitType, 1);
            }
        }
        // The test is >=, so once phase passes 13, bursts are spawned on every later update.
        if (c.phase >= 13) {
            if (targets.size() > 0) {
                for (int i = 0; i < targets.size(); i++) {
                    // Here each element is cast to Target, while the phase-10 loop casts the same
                    // elements to Unit.
                    spawnAt(c, (Target) targets.elementAt(i));
                }
            } else {
                spawnAt(c, c.target);
            }
        }
        c.phase++;
    }

    // Spawns a few effects scattered around the target at random distances.
    private static void spawnAt(Combatant c, Target t) {
        int x = t.x, y = t.y - 20;
        int bursts = GameUtil.randBelow(3) + 1;
        for (int i = 0; i < bursts; i++) {
            // The burst distance is randBelow(50) plus 50, so it is at least 50.
            int r = GameUtil.randBelow(50) + 50;
            // Burst i uses the angle argument i*30, so the at most three bursts use 0, 30 and 60.
            // The right shift by 10 divides the product by 1024, rounding toward negative
            // infinity.
            int dx = r * MathTable.cos(i * 30) >> 10;
            // The product is negated before the shift, so a positive sine moves the burst up the
            // screen.
            int dy = -(r * MathTable.sin(i * 30)) >> 10;
            GameData.spawnEffect(0, c, (Unit) t, x + dx, y + dy, c.damage,
                c.hitType, GameUtil.randBelow(2));
        }
    }
}
