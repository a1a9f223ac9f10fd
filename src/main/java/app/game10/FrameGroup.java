package app.game10;

import java.util.Vector;

/** The two element lists of one animation frame. */
public final class FrameGroup {
    public Vector normalElements;
    public Vector altElements;

    public FrameGroup(Vector normalElements, Vector altElements) {
        this.normalElements = normalElements;
        this.altElements = altElements;
    }
}
