package app.sprite;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectUtil {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are sparks (mode 0), odd types drops (mode 1). */
    public static void spawnEffect(int x, int y, int type) {
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        // A random column from 0 to 7.
        effect.column = MathUtil.randomInt(8);
        effects.addElement(effect);
    }
}
