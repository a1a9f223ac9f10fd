package game6;

import java.util.Vector;

/** The two cell lists of one animation frame. */
public final class FrameSet {
    public Vector primaryCells;
    public Vector secondaryCells;

    /**
     * Keeps the given vectors rather than copies, so later changes to them show here.
     */
    public FrameSet(Vector primaryCells, Vector secondaryCells) {
        this.primaryCells = primaryCells;
        this.secondaryCells = secondaryCells;
    }
}
