/*
 * Skill step that hits caster.target when the caster's phase reaches 10, splitting the damage by a
 * divisor read from SkillBase.divisors. Mode 0, set from the constructor id, fires projectiles and
 * repeats them by winding the phase back. Any other mode spawns one hit beside the target plus two
 * effects. The shot counter resets whenever the phase is 15.
 */
package app.game9;

public final class ProjectileSkill extends SkillBase
{
    private int index;
    private int mode;
    private byte divisor;
    private int hitCount;

    public ProjectileSkill(int id)
    {
        // Until computeDivisor runs, the divisor of 1 gives one full-damage shot.
        divisor = 1;
        hitCount = 0;
        mode = id;
    }

    public final void setIndex(int value)
    {
        index = value;
    }

    public final int computeDivisor()
    {
        // The stored divisor is narrowed to a byte, but the full int is returned.
        divisor = (byte)SkillBase.divisors[index];
        return SkillBase.divisors[index];
    }

    public final void applyEffect(Fighter caster)
    {
        super.applyEffect(caster);
        if(caster.life == 0)
            return;
        if(caster.phase == 15)
            hitCount = 0;
        SkillBase.prepare(caster);
        if(caster.phase == 10)
        {
            if(mode == 0)
            {
                // A damage of 2000000 is passed on without splitting
                int damage = caster.damage != 0x1e8480 ? caster.damage / divisor : caster.damage;
                World.spawn(0, caster, caster.target, caster.x, caster.y - 15, damage, caster.source, 2);
                hitCount++;
                if(hitCount < divisor)
                    caster.phase = 7;
            } else
            {
                int dx = 0;
                // Direction 3 puts the hit 10 pixels to the right; any other direction puts it 10
                // pixels to the left.
                if(caster.direction == 3)
                    dx = 10;
                else
                    dx = -10;
                int damage = caster.damage != 0x1e8480 ? caster.damage / divisor : caster.damage;
                GameCanvas.gameState.spawnHit(caster, caster.target, dx, -22, caster.direction, damage, 1);
                EffectList.add(caster.target.x, caster.target.y - 15, 32);
                EffectList.add(caster.target.x, caster.target.y - 10, 9);
            }
        }
        caster.phase++;
    }

    public final void onStep(Event event)
    {
    }
}
