package game4;

import java.util.Vector;

/** The bursts on the battle field. */
public final class EffectLayer {
    /**
     * Shared by all callers; EffectList.add appends to it.
     */
    public static Vector effects = new Vector();
}
