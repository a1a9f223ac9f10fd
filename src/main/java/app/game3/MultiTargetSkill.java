/*
 * Applies one attack to a list of targets, or to the fighter's own target when the list is empty.
 * On action frame 10 each target gets one Battle.fire with full damage. From frame 13 onward,
 * every update adds one to three splash fires around each target. The list is cast to Combatant
 * for the main hit and to Target in splash, so its elements must be both.
 */
package app.game3;

import java.util.Vector;

public final class MultiTargetSkill extends AttackBase
{
	private Vector targets = new Vector();

	public MultiTargetSkill(int skillID)
	{
	}

	public final void setTargets(Vector targets)
	{
		// The vector passed in is kept as given, so later changes the caller makes to it show up
		// here.
		this.targets = targets;
	}

	public final void setTargetList(Vector targets)
	{
		this.targets = targets;
	}

	public final void onUpdate(Fighter f)
	{
		super.onUpdate(f);
		if (f.hp == 0)
		{
			return;
		}

		AttackBase.updatePose(f);

		if (f.actionFrame == 10)
		{
			if (this.targets.size() > 0)
			{
				for (int i = 0; i < this.targets.size(); i++)
				{
					Battle.fire(0, f, (Combatant) this.targets.elementAt(i), f.x, f.y - 15, f.damage,
								f.attackKind, 1);
				}

			}
			else
			{
				Battle.fire(0, f, f.target, f.x, f.y - 15, f.damage, f.attackKind, 1);
			}
		}

		// The check is >= rather than ==, so splashes repeat on every update after frame 13, not
		// only once.
		if (f.actionFrame >= 13)
		{
			if (this.targets.size() > 0)
			{
				for (int i = 0; i < this.targets.size(); i++)
				{
					splash(f, (Target) this.targets.elementAt(i));
				}

			}
			else
			{
				splash(f, f.target);
			}
		}
		f.actionFrame++;
	}

	private static void splash(Fighter f, Target t)
	{
		short x = t.x;
		int y = t.y - 20;

		// Between one and three splashes are fired, at angles 0, 30 and 60 passed to MathUtil.
		int num = DrawUtil.nextInt(3) + 1;

		for (int i = 0; i < num; i++)
		{
			int radius = DrawUtil.nextInt(50) + 50;

			// The radius is 50 to 99. Shifting right by 10 divides by 1024, so the MathUtil values
			// are scaled by 1024. The dy is negated so that a positive sine moves the splash
			// upward on screen.
			int dx = radius * MathUtil.cos(i * 30) >> 10;
			int dy = -(radius * MathUtil.sin(i * 30)) >> 10;

			Battle.fire(0, f, (Combatant) t, x + dx, y + dy, f.damage, f.attackKind, DrawUtil.nextInt(2));
		}
	}

	public final void onEvent(Event e)
	{
	}
}
