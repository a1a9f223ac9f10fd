package app2;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectList {
    /**
     * Shared with every GameWorld's stage, so bursts outlive a new scene until resetState empties
     * it.
     */
    public static Vector items = new Vector();

    /** Adds a burst at x, y: even types are mode 0, odd types mode 1. */
    public static void spawn(int x, int y, int type) {
        FloatingEffect effect = new FloatingEffect(type % 2, x, y);
        effect.column = Draw.randomInt(8);
        items.addElement(effect);
    }
}
