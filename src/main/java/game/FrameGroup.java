package game;

import java.util.Vector;

/** The two element lists of one animation frame. */
public final class FrameGroup {
    public Vector primaryElements;
    public Vector secondaryElements;

    /**
     * The caller's vectors are kept, so later changes to them show here.
     */
    public FrameGroup(Vector primaryElements, Vector secondaryElements) {
        this.primaryElements = primaryElements;
        this.secondaryElements = secondaryElements;
    }
}
