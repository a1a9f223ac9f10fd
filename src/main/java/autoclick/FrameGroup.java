package autoclick;

import java.util.Vector;

/** The two element lists of one animation frame: kind 0 first, the others second. */
public final class FrameGroup {
    public Vector backEntries;
    public Vector frontEntries;

    /**
     * Stores the given vectors, not copies, so later changes to them show here.
     */
    public FrameGroup(Vector backEntries, Vector frontEntries) {
        this.backEntries = backEntries;
        this.frontEntries = frontEntries;
    }
}
