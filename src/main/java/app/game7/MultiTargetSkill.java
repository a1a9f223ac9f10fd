package app.game7;

import java.util.Vector;

public final class MultiTargetSkill extends Skill {

	private Vector targets;

	public MultiTargetSkill(int unused) {
		targets = new Vector();
	}

	/**
	 * The caller's Vector is kept by reference, so later changes to it affect this effect.
	 */
	public final void setTargets(Vector targets) {
		this.targets = targets;
	}

	public final void replaceTargets(Vector newTargets) {
		this.targets = newTargets;
	}

	public final void applyEffect(Fighter item) {
		super.applyEffect(item);

		if (item.active == 0) {
			return;
		}
		animate(item);
		if (item.state == 10) {
			// Every listed target takes full damage; an empty list falls back to item.target.
			if (targets.size() > 0) {
				for (int i = 0; i < targets.size(); ++i) {
					GameWorld.spawnDamage(0, item, (Target) targets.elementAt(i), item.x, item.y - 15, item.damage, item.element, 1);
				}
			} else {
				GameWorld.spawnDamage(0, item, item.target, item.x, item.y - 15, item.damage, item.element, 1);
			}
		}

		// From state 13 onward, every tick adds extra hits around each target.
		if (item.state >= 13) {
			if (targets.size() > 0) {
				for (int i = 0; i < targets.size(); ++i) {
					spawnHits(item, (Entity) targets.elementAt(i));
				}
			} else {
				spawnHits(item, item.target);
			}
		}

		item.state++;
	}

	private static void spawnHits(Fighter item, Entity target) {
		int centerX = target.x;
		int centerY = target.y - 20;

		int rand = DrawUtil.randomInt(3);
		int hitCount = 1 + rand;
		for (int i = 0; i < hitCount; i++) {
			int radius = 50 + DrawUtil.randomInt(50);
			// Hits fan out at 0, 30 and 60 degrees. The >>10 divides by 1024, and the Y offset is
			// negated so positive sine points up the screen.
			int angle = i * 30;
			int offsetX = (radius * MathUtil.cos(angle)) >> 10;
			int offsetY = -(radius * MathUtil.sin(angle)) >> 10;
			int hitX = centerX + offsetX;
			int hitY = centerY + offsetY;
			int dmg = item.damage;
			int count = DrawUtil.randomInt(2);
			GameWorld.spawnDamage(0, item, (Target) target, hitX, hitY, dmg, item.element, count);
		}
	}

	public final void applyEffect(Event event) {
	}

}
