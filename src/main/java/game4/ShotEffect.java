/*
 * Fires the fighter's attack as a volley of hitCounts[index] projectiles whose damage is split
 * evenly among them. setIndex and then refreshDivisor must run before update for the split to
 * apply; otherwise divisor stays 1 and one full-damage shot is spawned.
 */
package game4;

public final class ShotEffect extends SkillEffect {

	private int index;
	private byte divisor;
	private int hits;
	private int shot = 0;


	 public ShotEffect(int id) {
		divisor = 1;
		hits = 0;


			shot = 0;

    }

	public final void setIndex(int index) {
        this.index = index;
    }

	public final int refreshDivisor() {
        divisor = (byte)SkillEffect.hitCounts[index];
		return SkillEffect.hitCounts[index];
    }

	public final void update(Fighter b) {
        super.update(b);
		if(b.hp == 0) return;
		if(b.actionTick == 15) {
            hits = 0;
        }
		updateCaster(b);
		if(b.actionTick == 10) {
            if(shot == 0) {
                Stage.spawn(0, b, b.target, b.x, b.y - 15, b.damage != 2000000?b.damage / divisor:b.damage, b.element, 2);
                hits ++;
                // Rewinding to 7 (8 after the increment below) brings the tick back to 10 two
                // updates later; e.g. divisor 3 and damage 900 give three spawns of 300.
                if(hits < divisor) {
                    b.actionTick = 7;
                }
            } else {
                int offsetX = 0;if(b.direction == 3) offsetX = 10; else offsetX = -10;
                MainCanvas.gameState.fireProjectile(b, b.target, offsetX, -22, b.direction, b.damage != 2000000?b.damage / divisor:b.damage, 1);
                EffectList.add(b.target.x, b.target.y - 15,32);
                EffectList.add(b.target.x, b.target.y - 10,9);
            }
        }
		b.actionTick ++;
    }

	public final void handleEvent(Event event) {
    }
}
