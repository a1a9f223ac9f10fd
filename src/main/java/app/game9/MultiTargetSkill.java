/*
 * Skill step that fires at every target in its list, or at the caster's own target when the list
 * is empty. applyEffect runs once per step and advances caster.phase. At phase 10 it spawns one
 * projectile per target from 15 pixels above the caster. At every phase from 13 on, it adds a
 * random number of scattered hits around each target. The target list is kept by reference through
 * assignTargets or replaceTargets.
 */
package app.game9;

import java.util.Vector;

public final class MultiTargetSkill extends SkillBase
{
    private Vector targets;

    public MultiTargetSkill(int id)
    {
        targets = new Vector();
    }

    public final void assignTargets(Vector targetList)
    {
        targets = targetList;
    }

    public final void replaceTargets(Vector targetList)
    {
        targets = targetList;
    }

    public final void applyEffect(Fighter caster)
    {
        super.applyEffect(caster);
        // A dead caster stops here without advancing the phase.
        if(caster.life == 0)
            return;
        SkillBase.prepare(caster);
        // One shot per listed target, or one at caster.target when the list is empty.
        if(caster.phase == 10)
        {
            if(targets.size() > 0)
            {
                for(int i = 0; i < targets.size(); i++)
                    World.spawn(0, caster, (Target)targets.elementAt(i), caster.x, caster.y - 15, caster.damage, caster.source, 1);

            } else
            {
                World.spawn(0, caster, caster.target, caster.x, caster.y - 15, caster.damage, caster.source, 1);
            }
        }
        if(caster.phase >= 13)
        {
            if(targets.size() > 0)
            {
                for(int i = 0; i < targets.size(); i++)
                    scatterHits(caster, (Target)targets.elementAt(i));

            } else
            {
                scatterHits(caster, caster.target);
            }
        }
        // The phase rises on every live call, so the phase 10 volley fires only once.
        caster.phase++;
    }

    private static void scatterHits(Fighter caster, Target target)
    {
        // Hits are placed around the target's position, 20 pixels above it.
        short baseX = target.x;
        int baseY = target.y;
        int count = DrawUtil.randomInt(3) + 1;
        for(int i = 0; i < count; i++)
        {
            int radius = DrawUtil.randomInt(50) + 50;
            // The hits fan out in 30 degree steps, and dy is negated so a positive sine places a
            // hit higher on screen.
            int angle = i * 30;
            // Trig values are fixed-point, scaled by 1024
            int dx = radius * Trig.cos(angle) >> 10;
            int dy = -(radius * Trig.sin(angle)) >> 10;
            World.spawn(0, caster, target, baseX + dx, (baseY - 20) + dy, caster.damage, caster.source, DrawUtil.randomInt(2));
        }

    }

    public final void onStep(Event event)
    {
    }
}
