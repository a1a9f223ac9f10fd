/*
 * Drives a fighter's area attack through its state counter. Each applyEffect call runs the base
 * effect, stops if the fighter is inactive, advances the animation and then increments state. At
 * state 10 every listed target takes the full fighter.damage. From state 13 on, each call adds
 * scattered hits around every target, falling back to fighter.target when the list is empty.
 */
package app.game7;

import java.util.Vector;

public final class MultiTargetSkill extends Skill {

	private Vector targets;

	public MultiTargetSkill(int unused) {
		targets = new Vector();
	}

	/**
	 * Both setters keep the caller's Vector itself, so later changes to it are seen here.
	 */
	public final void setTargets(Vector targets) {
		this.targets = targets;
	}

	public final void replaceTargets(Vector newTargets) {
		this.targets = newTargets;
	}

	public final void applyEffect(Fighter fighter) {
		super.applyEffect(fighter);

		if (fighter.active == 0) {
			return;
		}
		animate(fighter);
		if (fighter.state == 10) {
			// Every listed target takes full damage; an empty list falls back to fighter.target.
			if (targets.size() > 0) {
				for (int i = 0; i < targets.size(); ++i) {
					GameWorld.spawnDamage(0, fighter, (Target) targets.elementAt(i), fighter.x, fighter.y - 15, fighter.damage, fighter.element, 1);
				}
			} else {
				GameWorld.spawnDamage(0, fighter, fighter.target, fighter.x, fighter.y - 15, fighter.damage, fighter.element, 1);
			}
		}

		if (fighter.state >= 13) {
			if (targets.size() > 0) {
				for (int i = 0; i < targets.size(); ++i) {
					spawnHits(fighter, (Entity) targets.elementAt(i));
				}
			} else {
				spawnHits(fighter, fighter.target);
			}
		}

		fighter.state++;
	}

	private static void spawnHits(Fighter fighter, Entity target) {
		int centerX = target.x;
		int centerY = target.y - 20;

		int rand = DrawUtil.randomInt(3);
		int hitCount = 1 + rand;
		for (int i = 0; i < hitCount; i++) {
			int radius = 50 + DrawUtil.randomInt(50);
			int angle = i * 30;
			int offsetX = (radius * MathUtil.cos(angle)) >> 10;
			// Unary minus applies before >>10, so the negated product is shifted, which rounds
			// toward negative infinity.
			int offsetY = -(radius * MathUtil.sin(angle)) >> 10;
			int hitX = centerX + offsetX;
			int hitY = centerY + offsetY;
			int dmg = fighter.damage;
			int count = DrawUtil.randomInt(2);
			GameWorld.spawnDamage(0, fighter, (Target) target, hitX, hitY, dmg, fighter.element, count);
		}
	}

	public final void applyEffect(Event event) {
	}

}
