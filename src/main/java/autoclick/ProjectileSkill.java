/*
 * Plays a projectile skill's cast frame by frame. In mode 0 it fires at frame 10 and rewinds to
 * frame 7 until hitCount reaches divisor, which splits the damage across several shots. In any
 * other mode it fires once from beside the caster and spawns two effects on the target.
 */
package autoclick;

public final class ProjectileSkill extends Skill
{
	private int index;
	private int mode;
	private byte divisor;
	private int hitCount;

	public ProjectileSkill(int mode)
	{
		this.divisor = 1;
		this.hitCount = 0;
		this.mode = mode;
	}

	public final void setIndex(int index)
	{
		this.index = index;
	}

	@Override
	public final int lookupValue()
	{
		// divisor changes only here; hit divides damage by the last stored value, which starts at
		// 1.
		this.divisor = (byte) hitCounts[this.index];
		return hitCounts[this.index];
	}

	@Override
	public final void hit(ItemEntry item)
	{
		super.hit(item);
		if (item.hp == 0)
		{
			return;
		}
		else
		{
			if (item.skillFrame == 15)
			{
				// hitCount is cleared when the cast reaches frame 15.
				hitCount = 0;
			}

			tickCaster(item);
			if (item.skillFrame == 10)
			{
				if (mode == 0)
				{
					// Damage of exactly 2000000 is passed undivided. Otherwise, with divisor 3, a
					// damage of 300 becomes three shots of 100, because frames 7 to 10 repeat.
					GameWorld.spawnProjectile(0, item, item.target, item.posX, item.posY - 15, item.damage != 2000000 ? item.damage / this.divisor : item.damage, item.damageType, 2);
					++hitCount;
					if (hitCount < this.divisor)
					{
						item.skillFrame = 7;
					}
				}
				else
				{
					int offsetX = 0;
					if (item.direction == 3)
					{
						offsetX = 10;
					}
					else
					{
						offsetX = -10;
					}

					Game.gameState.launchProjectile(item, item.target, offsetX, -22, item.direction, item.damage != 2000000 ? item.damage / this.divisor : item.damage, 1);
					EffectManager.spawn(item.target.x, item.target.y - 15, 32);
					EffectManager.spawn(item.target.x, item.target.y - 10, 9);
				}
			}

			++item.skillFrame;
		}
	}

	@Override
	public final void onTrigger(Event event)
	{
	}
}
