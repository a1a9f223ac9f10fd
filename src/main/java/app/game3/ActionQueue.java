package app.game3;

import java.util.Vector;

/** The bursts on the battle field. */
public final class ActionQueue {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are leaves (mode 0), odd types sparks (mode 1). */
    public static void addEffect(int x, int y, int type) {
        // A negative odd type gives -1 here, not 1.
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        // Each burst gets a random frame column from 0 to 7.
        effect.frameColumn = DrawUtil.randomInt(8);
        effects.addElement(effect);
    }
}
