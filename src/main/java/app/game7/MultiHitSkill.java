package app.game7;

public final class MultiHitSkill extends Skill {

	private int typeIndex;
	private int mode;
	private byte totalHits = 1;
	private int hitCount = 0;

	public MultiHitSkill(int mode) {
		this.mode = mode;
	}

	public final void setIndex(int index) {
		typeIndex = index;
	}

	/**
	 * totalHits is the number of hits for this type and also divides the damage.
	 */
	public final int lookupTotalHits() {
		// Call this after setIndex and before state 10; until then totalHits is 1. The index must
		// be 0 to 3.
		totalHits = (byte) hitCounts[typeIndex];
		return hitCounts[typeIndex];
	}

	public final void applyEffect(Fighter fighter) {
		super.applyEffect(fighter);

		// An inactive fighter neither hits nor advances its state.
		if (fighter.active == 0) {
			return;
		}

		// State 15 starts a new cycle of hits.
		if (fighter.state == 15) {
			hitCount = 0;
		}

		animate(fighter);
		// Only mode 0 loops back for more hits. Other modes hit once at state 10 with the split
		// damage.
		if (fighter.state == 10) {
			if (mode == 0) {
				// target là mục tiêu chính ban đầu

				Target target = fighter.target;
				// 2000000 passes through whole; other damage is split, so 900 over 3 hits gives
				// 300 each.
				int dmg = fighter.damage == 2000000 ? fighter.damage : fighter.damage / totalHits;
				int element = fighter.element;
				int count = 2;
				GameWorld.spawnDamage(0, fighter, target, fighter.x, fighter.y - 15, dmg, element, count);
				hitCount++;
				if (hitCount < totalHits) {
					// Setting state 7, followed by the increment below, replays states 8 and 9 so
					// that state 10 hits again until totalHits hits are done.
					fighter.state = 7;
				}
			} else {

				Target main = fighter.target;
				// The attack starts 10 pixels ahead in the facing direction and 22 pixels up.
				int offsetDirX = (fighter.direction == 3) ? 10 : -10;
				int offsetDirY = -22;

				int dmg = fighter.damage == 2000000 ? fighter.damage : fighter.damage / totalHits;
				int count = 1;

				GameMain.gameState.launchAttack(fighter, main, offsetDirX, offsetDirY, fighter.direction, dmg, count);

				// Hiệu ứng ở mục tiêu chính
				EffectList.add(main.x, main.y - 15, 32);

				// Hiệu ứng thứ hai ở mục tiêu chính
				int frontX = main.x;
				int frontY = main.y - 10;
				EffectList.add(frontX, frontY, 9);
			}
		}

		// The state also advances on the tick that set it to 7.
		fighter.state++;
	}

	public final void applyEffect(Event event) {
	}

}
