/*
 * Hits several targets at once: at action tick 10 one projectile is spawned per stored target, or
 * at the fighter's own target when the list is empty, and from tick 13 onward each update adds
 * scattered bursts around the same targets. setTargets and replaceTargets both keep the caller's
 * Vector itself, so later changes to it are seen here.
 */
package game4;

import java.util.Vector;

public final class SpreadEffect extends SkillEffect {

	private Vector targets;



	public SpreadEffect(int id) {
        this.targets = new Vector();
    }

	public final void setTargets(Vector targets) {
        this.targets = targets;
    }
    public final void replaceTargets(Vector targets) {
        this.targets = targets;
    }
    public final void update(Fighter b) {
        super.update(b);
		if(b.hp == 0) {
            return;
        }
		updateCaster(b);
		if(b.actionTick == 10) {
            if(targets.size() > 0) {
                for(int i = 0; i < targets.size(); i++) {
                    Stage.spawn(0, b, (Actor)targets.elementAt(i), b.x, b.y - 15, b.damage, b.element, 1);
                }
            } else {
                Stage.spawn(0, b, b.target, b.x, b.y - 15, b.damage, b.element, 1);
            }
        }
		if(b.actionTick >= 13) {
            if(targets.size() > 0) {
                for(int i = 0; i < targets.size(); i++) {
                    spawnBurst(b, (Entity)targets.elementAt(i));
                }
            } else {
                spawnBurst(b, b.target);
            }
        }
        b.actionTick ++;
    }
    private static void spawnBurst(Fighter b, Entity target) {
        short x = target.x;
        int y = target.y - 20;
        int num = Draw.randomInt(3) + 1;
        for(int c = 0; c < num; c ++) {
            int angle = c * 30;
            int dist = Draw.randomInt(50) + 50;
            // Shifting right by 10 divides the product by 1024; y is negated so positive sine
            // values land above the target, since screen y grows downward.
            int xx = dist * Trig.cos(angle) >> 10;
            int yy = -(dist * Trig.sin(angle)) >> 10;
            Stage.spawn(0, b, (Actor)target, x + xx, y+ yy, b.damage, b.element, Draw.randomInt(2));
        }
    }
	public final void handleEvent(Event event) {
    }
}
