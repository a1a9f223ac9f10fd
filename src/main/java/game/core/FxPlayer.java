package game.core;

import java.util.Vector;

/** The particle bursts on the battle field. */
public final class FxPlayer {
    public static Vector effects = new Vector();

    /** Adds a burst at x, y: even types are mode 0, odd types mode 1, in a random sheet column. */
    public static void play(int x, int y, int type) {
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        // Column 0 to 7; GameData.tick updates and removes bursts, and GameData.paint draws them.
        effect.column = GameUtil.random(8);
        effects.addElement(effect);
    }
}
