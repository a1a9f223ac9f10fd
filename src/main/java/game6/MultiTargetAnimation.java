/*
 * Plays an area strike. At frame 10 it launches one attack at every mob in the target list, or at
 * the fighter's own target when the list is empty. From frame 13 on, each apply call adds a few
 * random bursts around those same mobs. setTargets and replaceTargets both just swap the list
 * reference, so the caller's Vector is shared and not copied.
 */
package game6;

import java.util.Vector;

public final class MultiTargetAnimation extends SkillAnimation {
    private Vector targets = new Vector();

    /**
     * The id is ignored.
     */
    public MultiTargetAnimation(int id) {
    }

    public final void setTargets(Vector targets) {
        this.targets = targets;
    }

    public final void replaceTargets(Vector targets) {
        this.targets = targets;
    }

    public final void apply(Fighter fighter) {
        super.apply(fighter);
        if(fighter.actionId == 0) {
            return;
        } else {
            updatePose(fighter);
            if(fighter.actionFrame == 10) {
                if(this.targets.size() > 0) {
                    for(int i = 0; i < this.targets.size(); ++i) {
                        GameCore.launchAttack(0, fighter, (Target)((Mob)this.targets.elementAt(i)), fighter.x, fighter.y - 15, fighter.damage, fighter.attackKind, 1);
                    }
                } else {
                    GameCore.launchAttack(0, fighter, fighter.target, fighter.x, fighter.y - 15, fighter.damage, fighter.attackKind, 1);
                }
            }

            // Unlike the single launch at frame 10, this check is >= 13, so bursts are added again
            // on every later frame.
            if(fighter.actionFrame >= 13) {
                if(this.targets.size() > 0) {
                    for(int i = 0; i < this.targets.size(); ++i) {
                        burstAround(fighter, (Mob)this.targets.elementAt(i));
                    }
                } else {
                    burstAround(fighter, fighter.target);
                }
            }

            ++fighter.actionFrame;
        }
    }

    private static void burstAround(Fighter fighter, Mob mob) {
        int centerX = mob.x;
        int centerY = mob.y - 20;
        // Makes randomInt(3) plus one bursts, each at angle i*30 and a radius of randomInt(50)
        // plus 50, around a point 20 pixels above the mob.
        int burstCount = DrawUtil.randomInt(3) + 1;

        for(int i = 0; i < burstCount; ++i) {
            int radius = DrawUtil.randomInt(50) + 50;
            int offsetX = radius * FixedMath.cos(i * 30) >> 10;
            // Y is negated so that positive sines move the point up the screen, and the shift by
            // 10 scales the fixed-point product back to pixels.
            int offsetY = -(radius * FixedMath.sin(i * 30)) >> 10;
            GameCore.launchAttack(0, fighter, mob, centerX + offsetX, centerY + offsetY, fighter.damage, fighter.attackKind, DrawUtil.randomInt(2));
        }

    }

    public final void handle(AnimationEvent event) {
    }
}
