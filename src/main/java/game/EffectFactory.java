package game;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectFactory {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are sparks (mode 0), odd types drops (mode 1). */
    public static void spawn(int x, int y, int type) {
        // type % 2 is -1 for negative odd types, so only types 0 and up give modes 0 and 1.
        EffectLayer effect = new EffectLayer(type % 2, x, y);
        effect.column = Draw.random(8);
        effects.addElement(effect);
    }
}
