package app.game7;

import java.util.Vector;

/** The two cell lists of one animation frame. */
public final class FrameGroup {
    public Vector base;
    public Vector overlay;

    public FrameGroup(Vector base, Vector overlay) {
        // Both lists are kept as passed.
        this.base = base;
        this.overlay = overlay;
    }
}
