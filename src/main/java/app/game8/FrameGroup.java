package app.game8;

import java.util.Vector;

/** The two cell lists of one animation frame: body cells and overlay cells. */
public final class FrameGroup {
    public Vector bodies;
    public Vector overlays;

    public FrameGroup(Vector bodies, Vector overlays) {
        // Both Vectors are kept by reference.
        this.bodies = bodies;
        this.overlays = overlays;
    }
}
