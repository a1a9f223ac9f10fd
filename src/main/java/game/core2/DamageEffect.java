package game.core2;

/**
 * Mode 0 splits a bullet's damage into divisor hits by replaying animation frames; other modes
 * strike once, close, with one share.
 */
public final class DamageEffect extends Effect2
{

    public void onEvent(Event event)
    {
    }

    public DamageEffect(int i)
    {
        divisor = 1;
        hitCount = 0;
        mode = i;
    }

    public void setIndex(int i)
    {
        index = i;
    }

    public int resolveDamage()
    {
        // divisor comes from hitCounts[index], so setIndex must come first. Until this runs,
        // divisor is 1 and each bullet makes one full-damage hit.
        divisor = (byte)Effect2.hitCounts[index];
        return Effect2.hitCounts[index];
    }

    public void apply(Bullet2 bullet)
    {
        super.apply(bullet);
        if(bullet.state == 0)
            return;
        // Frame 15 resets the counter so the next cycle delivers every hit again.
        if(bullet.frame == 15)
            hitCount = 0;
        Effect2.advance(bullet);
        if(bullet.frame == 10)
            if(mode == 0)
            {
                // Damage of exactly 2000000 passes whole. Otherwise integer division drops the
                // remainder: 1000 over 3 hits gives 333 each.
                GameWorld.spawnProjectile(0, bullet, bullet.target, bullet.x, bullet.y - 15, bullet.damage == 2000000 ? bullet.damage : bullet.damage / divisor, bullet.skillType, 2);
                // The rewind to 7 becomes 8 after the increment below, so each extra hit replays
                // frames 8 to 10.
                hitCount++;
                // Rewind the animation to deliver the remaining hits.
                if(hitCount < divisor)
                    bullet.frame = 7;
            } else
            {
                int i = 0;
                if(bullet.direction == 3)
                    i = 10;
                else
                    i = -10;
                GameMain.gameState.addHitEffect(bullet, bullet.target, i, -22, bullet.direction, bullet.damage == 2000000 ? bullet.damage : bullet.damage / divisor, 1);
                EffectList.add(bullet.target.x, bullet.target.y - 15, 32);
                EffectList.add(bullet.target.x, bullet.target.y - 10, 9);
            }
        bullet.frame++;
    }

    private int mode;

    private byte divisor;

    private int index;

    private int hitCount;
}
