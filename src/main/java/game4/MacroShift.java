package game4;

import java.util.Vector;

/** The two slot lists of one animation frame. */
public final class MacroShift {
    /**
     * Both lists are kept as passed, not copied.
     */
    public Vector baseSlots;
    public Vector extraSlots;

    public MacroShift(Vector baseSlots, Vector extraSlots) {
        this.baseSlots = baseSlots;
        this.extraSlots = extraSlots;
    }
}
