package app;

import java.util.Vector;

/** The particle bursts on the battle field. */
public final class Fx {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are mode 0, odd types mode 1. */
    public static void spawn(int x, int y, int type) {
        SpriteEffect effect = new SpriteEffect(type % 2, x, y);
        // The start column is random, 0 to 7.
        effect.frameColumn = GfxUtil.random(8);
        effects.addElement(effect);
    }
}
