package app.game10;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectList {
    public static Vector items = new Vector();

    /** Adds a burst at x, y: even types are leaves (mode 0), odd types fruits (mode 1), in a random column. */
    public static void spawn(int x, int y, int type) {
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        effect.column = Draw.random(8);
        items.addElement(effect);
    }
}
