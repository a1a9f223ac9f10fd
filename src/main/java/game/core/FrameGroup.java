package game.core;

import java.util.Vector;

/** The base and overlay element lists of one animation frame. */
public final class FrameGroup {
    public Vector base;
    public Vector overlay;

    /**
     * Both vectors are kept as given, not copied.
     */
    public FrameGroup(Vector base, Vector overlay) {
        this.base = base;
        this.overlay = overlay;
    }
}
