package unnamed;

import java.util.Vector;

/** The two cell lists of one animation frame. */
public final class FrameGroup {
    public Vector primaryCells;
    public Vector secondaryCells;

    /**
     * Keeps the given vectors themselves; null lists are not checked.
     */
    public FrameGroup(Vector primaryCells, Vector secondaryCells) {
        this.primaryCells = primaryCells;
        this.secondaryCells = secondaryCells;
    }
}
