package app.game8;

import java.util.Vector;

/** The bursts on the battle field. */
public final class FxSpawner {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are leaves (mode 0), odd types sparks (mode 1). */
    public static void spawn(int x, int y, int type) {
        // A negative odd type gives mode -1.
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        // The column is picked at random from 0 to 7.
        effect.column = DrawUtil.random(8);
        effects.addElement(effect);
    }
}
