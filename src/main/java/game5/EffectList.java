package game5;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectList {
    /**
     * Static, shared by every caller.
     */
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are drops (mode 0), odd types bubbles (mode 1), in a random column. */
    public static void add(int x, int y, int type) {
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        // The column, 0 to 7, is chosen once per burst.
        effect.frameColumn = Draw.randomInt(8);
        effects.addElement(effect);
    }
}
