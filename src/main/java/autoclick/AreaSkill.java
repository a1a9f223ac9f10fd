/*
 * Plays an area skill's cast one frame per hit call and advances the item's skillFrame. At frame
 * 10 it fires a projectile from above the caster at every stored target, or at the item's own
 * target when the list is empty. From frame 13 on, each call adds random splash bursts around
 * those same targets.
 */
package autoclick;

import java.util.Vector;

public final class AreaSkill extends Skill
{

	private Vector targets;

	public AreaSkill(int id)
	{
		this.targets = new Vector();
	}

	public final void setTargets(Vector targets)
	{
		this.targets = targets;
	}

	public final void setTargetList(Vector list)
	{
		this.targets = list;
	}

	public final void hit(ItemEntry item)
	{
		// Once the item's hp is 0, nothing is spawned and the frame does not advance.
		super.hit(item);
		if (item.hp == 0)
		{
			return;
		}
		tickCaster(item);
		if (item.skillFrame == 10)
		{
			if (this.targets.size() > 0)
			{
				for (int i = 0; i < this.targets.size(); ++i)
				{
					GameWorld.spawnProjectile(0, item, (Monster) this.targets.elementAt(i), item.posX, item.posY - 15, item.damage, item.damageType, 1);
				}
			}
			else
			{
				GameWorld.spawnProjectile(0, item, item.target, item.posX, item.posY - 15, item.damage, item.damageType, 1);
			}
		}

		if (item.skillFrame >= 13)
		{
			if (this.targets.size() > 0)
			{
				for (int i = 0; i < this.targets.size(); ++i)
				{
					spawnSplash(item, (Entity) this.targets.elementAt(i));
				}
			}
			else
			{
				spawnSplash(item, item.target);
			}
		}

		++item.skillFrame;
	}

	// Fires a few projectiles fanned out in 30 degree steps around the target
	private static void spawnSplash(ItemEntry item, Entity target)
	{
		final int x = target.x;
		final int y = target.y - 20;
		int burstCount = DrawUtil.nextRandom(3);
		burstCount++;

		for (int i = 0; i < burstCount; ++i)
		{
			int spread = 100 - 50;
			int radius = 50 + DrawUtil.nextRandom(spread);
			int angle = i * 30;
			// Burst i is placed at angle i*30. The table product is shifted right by 10, which
			// divides it by 1024, and dy is negated so that positive sines move the burst up the
			// screen.
			int dx = radius * MathTable.cos(angle) >> 10;
			int dy = -(radius * MathTable.sin(angle)) >> 10;
			GameWorld.spawnProjectile(0, item, (Monster) target, x + dx, y + dy, item.damage, item.damageType, DrawUtil.nextRandom(2));
		}
	}

	public final void onTrigger(Event event)
	{
	}
}
