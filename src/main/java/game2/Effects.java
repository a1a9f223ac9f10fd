package game2;

import java.util.Vector;

/** The bursts on the battle field. */
public final class Effects {
    public static Vector list = new Vector();

    /** Adds a burst at x, y: even types are kind 0, odd types kind 1. */
    public static void spawn(int x, int y, int type) {
        BurstEffect effect = new BurstEffect(type % 2, x, y);
        // offset is 0 to 7.
        effect.offset = DrawUtil.random(8);
        list.addElement(effect);
    }
}
