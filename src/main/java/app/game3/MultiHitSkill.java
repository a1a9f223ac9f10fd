/*
 * Plays a repeated attack on a fighter, moving its actionFrame forward by one on each update. On
 * frame 10 it either fires one hit through Battle.fire and rewinds the animation until hitCount
 * hits are done, or it launches a projectile with two effects. Call setLevel before loadHitCount
 * so that hitCount comes from the shared table. Until then hitCount stays 1 and the damage is not
 * divided.
 */
package app.game3;

public final class MultiHitSkill extends AttackBase
{
	private int level;

	private int mode = 0;

	private byte hitCount = 1;

	private int hitsDone = 0;

	public MultiHitSkill(int skillID)
	{
	}

	public final void setLevel(int level)
	{
		this.level = level;
	}

	public final int loadHitCount()
	{
		int numHits;
		// The level indexes AttackBase.hitCounts directly, so it must be within that table's
		// bounds.
		this.hitCount = (byte) (numHits = AttackBase.hitCounts[this.level]);
		return numHits;
	}

	public final void onUpdate(Fighter f)
	{
		super.onUpdate(f);
		// A fighter with no hp stops here, before the frame moves, so its animation stays frozen.
		if (f.hp == 0)
		{
			return;
		}

		// Frame 15 comes after every hit has fired, so the counter is clear before the next cast
		// reaches frame 10.
		if (f.actionFrame == 15)
		{
			this.hitsDone = 0;
		}

		AttackBase.updatePose(f);

		if (f.actionFrame == 10)
		{
			// a damage of 2000000 is passed on whole instead of being split per hit
			if (this.mode == 0)
			{
				Battle.fire(0, f, f.target, f.x, f.y - 15, (f.damage != 2000000)
					? (f.damage / this.hitCount)
					: f.damage, f.attackKind, 2);
				this.hitsDone++;
				if (this.hitsDone < this.hitCount)
				{
					// The increment at the end moves frame 7 on to 8, so the next hit fires three
					// updates later. With hitCount 3 and damage 900, three hits of 300 each land
					// before the frame passes 10.
					f.actionFrame = 7;
				}
			}
			else
			{
				int dx;

				if (f.direction == 3)
				{
					dx = 10;
				}
				else
				{
					dx = -10;
				}

				GameCanvas.battleView.addProjectile(f, f.target, dx, -22, f.direction, (f.damage != 2000000)
					? (f.damage / this.hitCount)
					: f.damage, 1);
				ActionQueue.addEffect(f.target.x, f.target.y - 15, 32);
				ActionQueue.addEffect(f.target.x, f.target.y - 10, 9);
			}
		}
		f.actionFrame++;
	}

	public final void onEvent(Event e)
	{
	}
}
