package game.core2;

import java.util.Vector;

/** The particle bursts on the battle field. */
public final class EffectList {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are mode 0, odd types mode 1, in a random column. */
    public static void add(int x, int y, int type) {
        AnimatedEffect effect = new AnimatedEffect(type % 2, x, y);
        // Each burst gets a random column from 0 to 7.
        effect.column = Draw.randomInt(8);
        effects.addElement(effect);
    }
}
