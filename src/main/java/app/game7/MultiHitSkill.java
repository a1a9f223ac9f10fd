package app.game7;

public final class MultiHitSkill extends Skill {

	private int typeIndex;
	private int mode;
	private byte speed = 1;
	private int hitCount = 0;

	public MultiHitSkill(int mode) {
		this.mode = mode;
	}

	public final void setIndex(int index) {
		typeIndex = index;
	}

	/**
	 * speed is the number of hits for this type and also divides the damage.
	 */
	public final int updateSpeed() {
		speed = (byte) hitCounts[typeIndex];
		return hitCounts[typeIndex];
	}

	public final void applyEffect(Fighter item) {
		super.applyEffect(item);

		if (item.active == 0) {
			return;
		}

		// State 15 starts a new cycle of hits.
		if (item.state == 15) {
			hitCount = 0;
		}

		animate(item);
		if (item.state == 10) {
			if (mode == 0) {
				// target là mục tiêu chính ban đầu

				Target target = item.target;
				// 2000000 passes through whole; other damage is split, so 900 over 3 hits gives
				// 300 each.
				int dmg = item.damage == 2000000 ? item.damage : item.damage / speed;
				int element = item.element;
				int count = 2;
				GameWorld.spawnDamage(0, item, target, item.x, item.y - 15, dmg, element, count);
				hitCount++;
				if (hitCount < speed) {
					// Setting state 7, followed by the increment below, replays states 8 and 9 so
					// that state 10 hits again until speed hits are done.
					item.state = 7;
				}
			} else {

				Target main = item.target;
				int offsetDirX = (item.direction == 3) ? 10 : -10;
				int offsetDirY = -22;

				int dmg = item.damage == 2000000 ? item.damage : item.damage / speed;
				int count = 1;

				GameMain.gameState.launchAttack(item, main, offsetDirX, offsetDirY, item.direction, dmg, count);

				// Hiệu ứng ở mục tiêu chính
				EffectList.add(main.x, main.y - 15, 32);

				// Hiệu ứng thứ hai ở mục tiêu chính
				int frontX = main.x;
				int frontY = main.y - 10;
				EffectList.add(frontX, frontY, 9);
			}
		}

		item.state++;
	}

	public final void applyEffect(Event event) {
	}

}
