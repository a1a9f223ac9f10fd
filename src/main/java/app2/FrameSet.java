package app2;

import java.util.Vector;

/** The two part lists of one animation frame. */
public final class FrameSet {
    public Vector bodyParts;
    public Vector overlayParts;

    /**
     * Both lists are stored as given, not copied.
     */
    public FrameSet(Vector bodyParts, Vector overlayParts) {
        this.bodyParts = bodyParts;
        this.overlayParts = overlayParts;
    }
}
