/*
 * Runs a skill as a stage counter on the command item, and each apply call advances the stage by
 * one. At stage 10 it lands one hit on every listed target, or on the command's own target when
 * the list is empty. From stage 13 on, every call adds a random ring of extra hits around the same
 * targets.
 */
package game2;

import java.util.Vector;

public final class ExplosionSkill extends Skill {
    private Vector targets;

    /**
     * mode is not stored, so every instance behaves the same.
     */
    public ExplosionSkill(int mode) {
        targets = new Vector();
    }

    /**
     * Both setters keep the caller's Vector itself, so changes the caller later makes to it show
     * up in later apply calls.
     */
    public final void assignTargets(Vector targets) {
        this.targets = targets;
    }

    public final void replaceTargets(Vector targets) {
        this.targets = targets;
    }

    public final void apply(ListItem cmd) {
        super.apply(cmd);
        // A dead command stops here, after the parent apply but before the stage moves.
        if(cmd.alive == 0)
            return;
        Skill.advance(cmd);
        if(cmd.stage == 10)
            if(targets.size() > 0) {
                for(int i = 0; i < targets.size(); i++)
                    Game.spawnHit(0, cmd, (Character)targets.elementAt(i), cmd.x, cmd.y - 15, cmd.power, cmd.source, 1);

            } else {
                Game.spawnHit(0, cmd, cmd.target, cmd.x, cmd.y - 15, cmd.power, cmd.source, 1);
            }
        if(cmd.stage >= 13)
            if(targets.size() > 0) {
                for(int i = 0; i < targets.size(); i++)
                    spawnBurst(cmd, (Target)targets.elementAt(i));

            } else {
                spawnBurst(cmd, cmd.target);
            }
        cmd.stage++;
    }

    // Spawns a few hits spread on a ring around the target, 30 degrees apart.
    private static void spawnBurst(ListItem cmd, Target target) {
        // The ring is centred 20 pixels above the target's position.
        int x = target.x;
        int y = target.y - 20;
        int n = DrawUtil.randomBelow(3) + 1;
        for(int i = 0; i < n; i++) {
            int r = DrawUtil.randomBelow(50) + 50;
            // i * 30 gives 0, 30 and 60 for the first three points, and >> 10 scales the product
            // down by 1024. dy is negated so a positive sine moves the point up the screen.
            int dx = r * MathUtil.cos(i * 30) >> 10;
            int dy = -(r * MathUtil.sin(i * 30)) >> 10;
            // The cast requires target to be a Character.
            Game.spawnHit(0, cmd, (Character)target, x + dx, y + dy, cmd.power, cmd.source, DrawUtil.randomBelow(2));
        }

    }

    public final void onEvent(Event e) {
    }
}
