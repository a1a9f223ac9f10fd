package autoclick;

import java.util.Vector;

/** The particle bursts on the battle field. */
public final class EffectManager {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are mode 0, odd types mode 1. */
    public static void spawn(int x, int y, int type) {
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        // Each burst gets a column from 0 to 7 at random, so bursts at one spot can differ.
        effect.column = DrawUtil.randomInt(8);
        effects.addElement(effect);
    }
}
