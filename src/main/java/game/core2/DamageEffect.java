package game.core2;

/**
 * Mode 0 splits a fighter's damage into divisor hits by replaying animation frames; other modes
 * strike once, close, with one share.
 */
public final class DamageEffect extends Skill
{

    public void onEvent(Event event)
    {
    }

    public DamageEffect(int type)
    {
        divisor = 1;
        hitCount = 0;
        mode = type;
    }

    public void setIndex(int i)
    {
        index = i;
    }

    public int resolveDamage()
    {
        // divisor comes from hitCounts[index], so setIndex must come first. Until this runs,
        // divisor is 1 and each attack makes one full-damage hit.
        divisor = (byte)Skill.hitCounts[index];
        return Skill.hitCounts[index];
    }

    public void apply(Fighter fighter)
    {
        super.apply(fighter);
        if(fighter.state == 0)
            return;
        // Frame 15 resets the counter so the next cycle delivers every hit again.
        if(fighter.frame == 15)
            hitCount = 0;
        Skill.advance(fighter);
        if(fighter.frame == 10)
            if(mode == 0)
            {
                // Damage of exactly 2000000 passes whole. Otherwise integer division drops the
                // remainder: 1000 over 3 hits gives 333 each.
                GameWorld.spawnProjectile(0, fighter, fighter.target, fighter.x, fighter.y - 15, fighter.damage == 2000000 ? fighter.damage : fighter.damage / divisor, fighter.skillType, 2);
                // The rewind to 7 becomes 8 after the increment below, so each extra hit replays
                // frames 8 to 10.
                hitCount++;
                // Rewind the animation to deliver the remaining hits.
                if(hitCount < divisor)
                    fighter.frame = 7;
            } else
            {
                int offsetX = 0;
                if(fighter.direction == 3)
                    offsetX = 10;
                else
                    offsetX = -10;
                GameMain.gameState.addHitEffect(fighter, fighter.target, offsetX, -22, fighter.direction, fighter.damage == 2000000 ? fighter.damage : fighter.damage / divisor, 1);
                EffectList.add(fighter.target.x, fighter.target.y - 15, 32);
                EffectList.add(fighter.target.x, fighter.target.y - 10, 9);
            }
        fighter.frame++;
    }

    private int mode;

    private byte divisor;

    private int index;

    private int hitCount;
}
