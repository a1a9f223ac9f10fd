package app.game10;

public final class MultiHitSkill extends Skill
{

	private int index;

	private byte hitCount;

	private int hitsDone;

	private int mode;

	public void setIndex(int i) {
		this.index = i;
	}

	public int getLevelValue() {
		// The cached count is a byte, and it only changes when this is called. Until then it stays
		// 1 from the constructor.
		this.hitCount = (byte)levelValues[this.index];
		return levelValues[this.index];
	}

	public void applyEffect(Fighter bullet){
		super.applyEffect(bullet);

		if (bullet.active == 0) {
			return;
		}
		// State 15 starts a new volley.
		if (bullet.state == 15) {
			this.hitsDone = 0;
		}
		prepareHit(bullet);

		if (bullet.state == 10) {
			if (this.mode == 0) {
				Battle.spawnBullet(0,bullet,bullet.target,bullet.x,bullet.y - 15,
						bullet.damage != 2000000 ? bullet.damage / this.hitCount : bullet.damage
						,bullet.owner,2);
						this.hitsDone++;
				// rewind the bullet so it fires again until every hit is done
				if (this.hitsDone < this.hitCount) {
					// The increment below turns 7 into 8, so the bullet reaches state 10 again two
					// steps later.
					bullet.state = 7;
				}
			} else {
				int dir = (bullet.direction == 3) ? 10 : -10;
				GameMain.gameState
						.spawnHit(bullet,bullet.target,dir,-22,bullet.direction
								,bullet.damage != 2000000 ? bullet.damage / this.hitCount : bullet.damage
								,1);
				EffectList.spawn(bullet.target.x,bullet.target.y - 15,32);
				EffectList.spawn(bullet.target.x,bullet.target.y - 10,9);
			}
		}
		bullet.state++;
	}

	public MultiHitSkill(int m){
		this.mode = m;
		this.hitCount = 1;
		this.hitsDone = 0;
	}

	public void onEvent(final Event evt) {}

}
