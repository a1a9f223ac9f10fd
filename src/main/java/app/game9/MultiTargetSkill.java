package app.game9;

import java.util.Vector;

public final class MultiTargetSkill extends SkillBase
{
    private Vector targets;

    public MultiTargetSkill(int id)
    {
        targets = new Vector();
    }

    /**
     * Keeps the caller's Vector itself, so later changes to it show here. replaceTargets does the
     * same.
     */
    public final void assignTargets(Vector target)
    {
        targets = target;
    }

    public final void replaceTargets(Vector v)
    {
        targets = v;
    }

    public final void applyEffect(Actor2 projectile)
    {
        super.applyEffect(projectile);
        if(projectile.life == 0)
            return;
        SkillBase.prepare(projectile);
        // One shot per listed target, or one at projectile.target when the list is empty.
        if(projectile.phase == 10)
        {
            if(targets.size() > 0)
            {
                for(int i = 0; i < targets.size(); i++)
                    World.spawn(0, projectile, (Actor)(Target)targets.elementAt(i), projectile.x, projectile.y - 15, projectile.damage, projectile.source, 1);

            } else
            {
                World.spawn(0, projectile, projectile.target, projectile.x, projectile.y - 15, projectile.damage, projectile.source, 1);
            }
        }
        // Runs on every step from phase 13 on, since the phase keeps rising.
        if(projectile.phase >= 13)
        {
            if(targets.size() > 0)
            {
                for(int i = 0; i < targets.size(); i++)
                    scatterHits(projectile, (Target)targets.elementAt(i));

            } else
            {
                scatterHits(projectile, projectile.target);
            }
        }
        projectile.phase++;
    }

    private static void scatterHits(Actor2 projectile, Target target)
    {
        short baseX = target.x;
        int baseY = target.y;
        // One plus randomInt(3) hits, each 50 + randomInt(50) pixels out and spaced 30 angle units
        // apart.
        int count = DrawUtil.randomInt(3) + 1;
        for(int i = 0; i < count; i++)
        {
            int radius = DrawUtil.randomInt(50) + 50;
            int angle = i * 30;
            // Trig values are fixed-point, scaled by 1024
            int dx = radius * Trig.cos(angle) >> 10;
            // Negated because screen y grows downward, so a positive sine puts the hit above.
            // Radius 80 with sine 512 gives dy -40.
            int dy = -(radius * Trig.sin(angle)) >> 10;
            // Centred 20 pixels above the target's y.
            World.spawn(0, projectile, (Actor)target, baseX + dx, (baseY - 20) + dy, projectile.damage, projectile.source, DrawUtil.randomInt(2));
        }

    }

    public final void onStep(Event event)
    {
    }
}
