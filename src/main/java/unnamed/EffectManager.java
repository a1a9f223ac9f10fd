package unnamed;

import java.util.Vector;

/** The particle bursts on the field; the battle updates, paints and drops them. */
public final class EffectManager {
    /**
     * A shared static list; Game.step walks it backwards so removals skip no entry.
     */
    public static final Vector particles = new Vector();
}
