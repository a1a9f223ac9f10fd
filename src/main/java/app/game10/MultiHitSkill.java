/*
 * Splits a caster's damage over several hits, with the hit count read from levelValues at the
 * chosen index. In mode 0 it rewinds caster.state so that a missile fires at state 10 repeatedly
 * until hitCount missiles are out. Other modes deal one close hit at state 10 and spawn two
 * effects at the target.
 */
package app.game10;

public final class MultiHitSkill extends Skill
{

	private int index;

	private byte hitCount;

	private int hitsDone;

	private int mode;

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Also caches the value as hitCount, so this must run before applyEffect for the damage to be
	 * split. The byte cast keeps the value exact only up to 127.
	 */
	public int getLevelValue() {
		this.hitCount = (byte)levelValues[this.index];
		return levelValues[this.index];
	}

	public void applyEffect(Fighter caster){
		super.applyEffect(caster);

		if (caster.active == 0) {
			return;
		}
		// In mode 0 the rewinds all happen before state 15, so hitsDone is cleared only after
		// every hit, ready for the next cast.
		if (caster.state == 15) {
			this.hitsDone = 0;
		}
		prepareHit(caster);

		if (caster.state == 10) {
			if (this.mode == 0) {
				// For example, damage 300 with hitCount 3 sends three missiles of 100 each. A
				// damage of exactly 2000000 is passed whole every time.
				Battle.spawnMissile(0,caster,caster.target,caster.x,caster.y - 15,
						caster.damage != 2000000 ? caster.damage / this.hitCount : caster.damage
						,caster.owner,2);
						this.hitsDone++;
				// rewind the caster so it fires again until every hit is done
				if (this.hitsDone < this.hitCount) {
					// The increment below turns 7 into 8, so the caster reaches state 10 again two
					// steps later.
					caster.state = 7;
				}
			} else {
				int dir = (caster.direction == 3) ? 10 : -10;
				GameMain.gameState
						.spawnHit(caster,caster.target,dir,-22,caster.direction
								,caster.damage != 2000000 ? caster.damage / this.hitCount : caster.damage
								,1);
				EffectList.spawn(caster.target.x,caster.target.y - 15,32);
				EffectList.spawn(caster.target.x,caster.target.y - 10,9);
			}
		}
		caster.state++;
	}

	public MultiHitSkill(int mode){
		this.mode = mode;
		this.hitCount = 1;
		this.hitsDone = 0;
	}

	public void onEvent(final Event evt) {}

}
