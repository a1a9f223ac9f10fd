package game7;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectQueue {
    /**
     * Static, so bursts outlive a new GameState. GameState.update removes finished ones.
     */
    public static Vector items = new Vector();
}
