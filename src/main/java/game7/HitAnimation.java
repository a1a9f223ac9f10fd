/*
 * Plays one attack animation, advancing user.animFrame by one on each update call. On frame 10 it
 * either lands a hit and rewinds to frame 7 until repeatCount hits have landed, or fires a
 * projectile with two effects. Damage is split evenly across the repeats. getRepeatCount must run
 * before update for repeatCount to hold the table value; otherwise the divisor stays 1.
 */
package game7;

public final class HitAnimation extends Skill {
	private byte repeatCount = 1;
	private int index;
	private int mode;
	private int hitCount = 0;

	public HitAnimation(int mode) {
		this.mode = mode;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final int getRepeatCount() {
		// Caches the table entry for index into repeatCount, which update uses both as the damage
		// divisor and as the hit limit.
		this.repeatCount = (byte) Skill.repeatCounts[this.index];
		return Skill.repeatCounts[this.index];
	}

	public final void update(SaveSlot user) {
		super.update(user);
		if (user.hp == 0) {
			return;
		}

		// Frame 15 clears the counter, so the next attack starts a fresh set of repeats.
		if (user.animFrame == 15) {
			this.hitCount = 0;
		}

		int direction = 2;
		Skill.prepare(user);
		int offsetX;
		if (user.animFrame == 10) {
			if (this.mode == 0) {
				// A damage of exactly 2000000 passes unsplit; otherwise each hit deals damage /
				// repeatCount, e.g. 90 over 3 repeats gives 30, with any remainder dropped.
				GameState.addHit(0, user, user.target, user.posX, user.posY - 15,
						user.damage != 2000000 ? user.damage / this.repeatCount : user.damage, user.attackType, direction);
				++this.hitCount;
				// replay the strike frames until every hit has landed
				if (this.hitCount < this.repeatCount) {
					user.animFrame = 7;
				}
			} else {
				// Any non-zero mode fires one projectile without rewinding, offset 10 px one way
				// when facing direction 3 and the other way otherwise.
				offsetX = user.direction == 3 ? 10 : -10;
				GameMain.scene.spawnProjectile(user, user.target, offsetX, -22, user.direction,
						user.damage != 2000000 ? user.damage / this.repeatCount : user.damage, 1);
				EffectList.spawn(user.target.x, user.target.y - 15, 32);
				EffectList.spawn(user.target.x, user.target.y - 10, 9);
			}
		}

		++user.animFrame;
	}

	public final void onMessage(Event msg) {
	}
}
