package game.core2;

import java.util.Vector;

/**
 * Hits every entity in targets, or bullet.target when the list is empty, then keeps splashing
 * around them.
 */
public final class MultiTargetEffect extends Effect2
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
        // The vector is kept by reference, so later changes by the caller change who is hit.
        // replaceTargets does the same.
        targets = vector;
    }

    public void replaceTargets(Vector vector)
    {
        targets = vector;
    }

    public void apply(Bullet2 bullet)
    {
        super.apply(bullet);
        if(bullet.state == 0)
            return;
        Effect2.advance(bullet);
        // At frame 10 one projectile goes to each target. Elements must be Actors or the cast
        // throws.
        if(bullet.frame == 10)
            if(targets.size() > 0)
            {
                for(int i = 0; i < targets.size(); i++)
                    GameWorld.spawnProjectile(0, bullet, (Actor)(Entity)targets.elementAt(i), bullet.x, bullet.y - 15, bullet.damage, bullet.skillType, 1);

            } else
            {
                GameWorld.spawnProjectile(0, bullet, bullet.target, bullet.x, bullet.y - 15, bullet.damage, bullet.skillType, 1);
            }
        // Splash runs on every frame from 13 on, not once, since frame keeps increasing.
        if(bullet.frame >= 13)
        {
            if(targets.size() > 0)
            {
                for(int i = 0; i < targets.size(); i++)
                    applySplash(bullet, (Entity)targets.elementAt(i));

            } else
            {
                applySplash(bullet, bullet.target);
            }
        }
        bullet.frame++;
    }

    // Spawns one to three hits spread around the entity at 30-degree steps.
    private static void applySplash(Bullet2 bullet, Entity entity)
    {
        // Offsets are measured from a point 20 pixels above the entity.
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
            // Angles are 0, 30 and 60 degrees. py is negated because screen y grows downward. The
            // shift by 10 removes Trig's fixed-point scale, leaving an offset about radius pixels
            // long.
            px = radius * Trig.cos(i * 30) >> 10;
            py = -(radius * Trig.sin(i * 30)) >> 10;
            GameWorld.spawnProjectile(0, bullet, (Actor)entity, x + px, y + py, bullet.damage, bullet.skillType, Draw.randomInt(2));
        }

    }

    private Vector targets;

}
