package app.sprite2;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectList {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are flakes (type 0), odd types sparks (type 1), in a random column. */
    public static void add(int x, int y, int type) {
        // A negative odd type gives -1 here, not 1.
        FloatingEffect effect = new FloatingEffect(type % 2, x, y);
        // Column 0 to 7.
        effect.column = Draw.random(8);
        effects.addElement(effect);
    }
}
