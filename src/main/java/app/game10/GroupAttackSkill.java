/*
 * Drives a ranged group attack one step per call: each applyEffect call advances caster.state. At
 * state 10 it fires one straight missile per listed target, and on every call from state 13 onward
 * it fires random splash bursts around each target. The target list is shared by reference with
 * whoever sets it, and when the list is empty the caster's own target is hit instead.
 */
package app.game10;

import java.util.Vector;

public final class GroupAttackSkill extends Skill
{

	private Vector targets;

	/**
	 * Fires burstCount missiles at points spread in 30-degree steps, each at a random radius from
	 * a spot 20 pixels above the target. The shift by 10 divides radius times the Trig value by
	 * 1024. The sine term is negated because screen y grows downward.
	 */
	private static void splashHit(Fighter caster,Entity target){
		short baseX = target.x;
		int baseY = target.y - 20;
		int burstCount = Draw.randomInt(3) + 1;
		int iteration = 0;
		while (iteration < burstCount) {
			int angle = iteration * 30;
			int radius = Draw.randomInt(50) + 50;
			int offsetX = radius * Trig.cos(angle) >> 10;
			int offsetY = -(radius * Trig.sin(angle)) >> 10;
			Battle.spawnMissile(0,caster,(Actor)target,baseX + offsetX,baseY + offsetY
					,caster.damage,caster.owner,Draw.randomInt(2));
			iteration++;
		}
	}

	public GroupAttackSkill(int mode){
		this.targets = new Vector();
	}

	/**
	 * Stores the caller's Vector itself, so later changes to it affect the next hits. Its elements
	 * must be Actor instances for the casts in applyEffect.
	 */
	public void setTargets(final Vector targets){
		this.targets = targets;
	}

	public void setTargetList(final Vector targets){
		this.targets = targets;
	}

	public void applyEffect(Fighter caster){
		super.applyEffect(caster);

		if (caster.active == 0) {
			return;
		}
		prepareHit(caster);
		if (caster.state == 10) {
			// An empty target list falls back to the caster's own target.
			if (this.targets.size() > 0) {
				for (int i = 0; i < this.targets.size(); i++) {
					Battle.spawnMissile(0,caster,(Actor)this.targets.elementAt(i),caster.x,caster.y - 15,
							caster.damage, caster.owner,1);
				}
			} else {
				Battle.spawnMissile(0,caster,caster.target,caster.x,caster.y - 15,caster.damage
						,caster.owner,1);
			}
		}
		if (caster.state >= 13) {
			if (this.targets.size() > 0) {
				for (int j = 0; j < this.targets.size(); j++) {
					splashHit(caster,(Entity)this.targets.elementAt(j));
				}
			} else {
				splashHit(caster,caster.target);
			}
		}
		caster.state++;
	}

	public void onEvent(final Event evt) {}

}
