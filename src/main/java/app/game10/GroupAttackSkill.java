package app.game10;

import java.util.Vector;

public final class GroupAttackSkill extends Skill
{

	private Vector targets;

	private static void splashHit(Fighter bullet,Entity target){
		short baseX = target.x;
		int baseY = target.y - 20;
		int burstCount = Draw.randomInt(3) + 1;
		int iteration = 0;
		while (iteration < burstCount) {
			int angle = iteration * 30;
			int radius = Draw.randomInt(50) + 50;
			// Shifting by 10 removes the fixed-point scale of the trig values. The radius falls in
			// 50 to 99 pixels.
			int offsetX = radius * Trig.cos(angle) >> 10;
			// Sine is negated because screen y grows downward, so positive angles place bursts
			// above the target.
			int offsetY = -(radius * Trig.sin(angle)) >> 10;
			Battle.spawnBullet(0,bullet,(Actor)target,baseX + offsetX,baseY + offsetY
					,bullet.damage,bullet.owner,Draw.randomInt(2));
			iteration++;
		}
	}

	public GroupAttackSkill(int i){
		this.targets = new Vector();
	}

	public void setTargets(final Vector target){
		// The caller's Vector is kept by reference, so later changes to it show up here.
		this.targets = target;
	}

	public void setTargetList(final Vector listt){
		this.targets = listt;
	}

	public void applyEffect(Fighter bullet){
		super.applyEffect(bullet);

		if (bullet.active == 0) {
			return;
		}
		prepareHit(bullet);
		if (bullet.state == 10) {
			// An empty target list falls back to the bullet's own target.
			if (this.targets.size() > 0) {
				for (int i = 0; i < this.targets.size(); i++) {
					Battle.spawnBullet(0,bullet,(Actor)this.targets.elementAt(i),bullet.x,bullet.y - 15,
							bullet.damage, bullet.owner,1);
				}
			} else {
				Battle.spawnBullet(0,bullet,bullet.target,bullet.x,bullet.y - 15,bullet.damage
						,bullet.owner,1);
			}
		}
		// This runs on every call from state 13 onward, so splashes repeat each step rather than
		// firing once.
		if (bullet.state >= 13) {
			if (this.targets.size() > 0) {
				for (int j = 0; j < this.targets.size(); j++) {
					splashHit(bullet,(Entity)this.targets.elementAt(j));
				}
			} else {
				splashHit(bullet,bullet.target);
			}
		}
		bullet.state++;
	}

	public void onEvent(final Event evt) {}

}
