package app.game7;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectList {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types throw particles (type 0), odd types scatter leaves. */
    public static void add(int x, int y, int type) {
        FallingEffect effect = new FallingEffect(type % 2, x, y);
        // Each burst gets a random column from 0 to 7.
        effect.column = DrawUtil.randomInt(8);
        effects.addElement(effect);
    }
}
