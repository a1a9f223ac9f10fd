package app.game5;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectList {
    public static Vector items = new Vector();

    /** Adds a burst at x, y: even types are leaves (kind 0), odd types sparks (kind 1). */
    public static void add(int x, int y, int type) {
        // type % 2 picks the kind, so types 2 and 4 both give leaves.
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        // Each burst gets a random column from 0 to 7.
        effect.column = DrawUtil.random(8);
        items.addElement(effect);
    }
}
