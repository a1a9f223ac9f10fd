/*
 * Applies an area attack as user.animFrame advances on each update. On frame 10 it deals full
 * damage to every actor in the targets list, or to the user's single target when the list is
 * empty. From frame 13 on it adds one to three extra scattered hits around each of them on every
 * update. setTargets and assignTargets both store the passed Vector itself.
 */
package game7;

import java.util.Vector;

public final class MultiTargetEffect extends Skill {
	private Vector targets = new Vector();

	public MultiTargetEffect(int ignored) {
	}

	public final void setTargets(Vector v) {
		this.targets = v;
	}

	public final void assignTargets(Vector v) {
		this.targets = v;
	}

	public final void update(SaveSlot user) {
		super.update(user);
		if (user.hp == 0) {
			return;
		}

		Skill.prepare(user);
		if (user.animFrame == 10) {
			if (this.targets.size() > 0) {
				for (int i = 0; i < this.targets.size(); ++i) {
					GameState.addHit(0, user, (Entity) (Actor) this.targets.elementAt(i), user.posX, user.posY - 15,
							user.damage, user.attackType, 1);
				}
			} else {
				GameState.addHit(0, user, user.target, user.posX, user.posY - 15, user.damage, user.attackType, 1);
			}
		}

		// This check has no upper bound, so splash hits are added on every update while animFrame
		// is 13 or more.
		if (user.animFrame >= 13) {
			if (this.targets.size() > 0) {
				for (int i = 0; i < this.targets.size(); ++i) {
					spawnSplash(user, (Actor) this.targets.elementAt(i));
				}
			} else {
				spawnSplash(user, user.target);
			}
		}

		++user.animFrame;
	}

	private static void spawnSplash(SaveSlot user, Actor t) {
		short px = t.x;
		int py = t.y - 20;
		int count = 1 + Draw.nextRandom(3);

		// scatter hits on a ring of random radius around the target
		for (int i = 0; i < count; ++i) {
			int r = 50 + Draw.nextRandom(50);
			// The >> 10 rescales the Trig results. Each hit's angle steps 30 units further, and
			// sine is negated so that positive values move up the screen.
			int sx = px + (Trig.cos(i * 30) * r >> 10);
			int sy = py + (-(Trig.sin(i * 30) * r) >> 10);
			// The final argument is Draw.nextRandom(2), chosen again for each hit.
			GameState.addHit(0, user, (Entity) t, sx, sy, user.damage,
					user.attackType, Draw.nextRandom(2));
		}

	}

	public final void onMessage(Event msg) {
	}
}
