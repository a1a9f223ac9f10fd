/*
 * Runs a multi-target attack, one animation frame per apply call after Skill.advance. At frame 10,
 * each entity in targets gets a full-damage projectile fired from just above the fighter. From
 * frame 13 on, every call adds random splash projectiles near each target. setTargets and
 * replaceTargets both swap in the given vector.
 */
package game.core2;

import java.util.Vector;

/**
 * Hits every entity in targets, or fighter.target when the list is empty, then keeps splashing
 * around them.
 */
public final class MultiTargetEffect extends Skill
{

    public void onEvent(Event event)
    {
    }

    public MultiTargetEffect(int i)
    {
        targets = new Vector();
    }

    public void setTargets(Vector vector)
    {
        targets = vector;
    }

    public void replaceTargets(Vector vector)
    {
        targets = vector;
    }

    public void apply(Fighter fighter)
    {
        super.apply(fighter);
        if(fighter.state == 0)
            return;
        Skill.advance(fighter);
        if(fighter.frame == 10)
            if(targets.size() > 0)
            {
                for(int i = 0; i < targets.size(); i++)
                    GameWorld.spawnProjectile(0, fighter, (Actor)(Entity)targets.elementAt(i), fighter.x, fighter.y - 15, fighter.damage, fighter.skillType, 1);

            } else
            {
                GameWorld.spawnProjectile(0, fighter, fighter.target, fighter.x, fighter.y - 15, fighter.damage, fighter.skillType, 1);
            }
        // frame grows by one on each call, so splash is added on every call from frame 13 on.
        if(fighter.frame >= 13)
        {
            if(targets.size() > 0)
            {
                for(int i = 0; i < targets.size(); i++)
                    applySplash(fighter, (Entity)targets.elementAt(i));

            } else
            {
                applySplash(fighter, fighter.target);
            }
        }
        fighter.frame++;
    }

    // Spawns one to three hits spread around the entity at 30-degree steps.
    private static void applySplash(Fighter fighter, Entity entity)
    {
        short x = entity.x;
        int y = entity.y - 20;
        int times = Draw.randomInt(3) + 1;
        int radius;
        int px;
        int py;
        int i;
        for(i = 0; i < times; i++)
        {
            radius = Draw.randomInt(50) + 50;
            // The products are shifted right by 10 bits, which treats Trig values as 1024ths. y is
            // negated because screen y grows downward, so a positive sine places the hit above the
            // target.
            px = radius * Trig.cos(i * 30) >> 10;
            py = -(radius * Trig.sin(i * 30)) >> 10;
            GameWorld.spawnProjectile(0, fighter, (Actor)entity, x + px, y + py, fighter.damage, fighter.skillType, Draw.randomInt(2));
        }

    }

    private Vector targets;

}
