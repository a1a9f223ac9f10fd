package game.core2;

import java.util.Vector;

/** The two element lists of one animation frame: layer 0 and the layers above it. */
public final class FrameGroup {
    public Vector baseParts;
    /**
     * Elements with a layer above 0.
     */
    public Vector overlayParts;

    public FrameGroup(Vector baseParts, Vector overlayParts) {
        this.baseParts = baseParts;
        this.overlayParts = overlayParts;
    }
}
