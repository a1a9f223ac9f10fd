package game5;

import java.util.Vector;

/** The two element lists of one animation frame: layer byte 0, then any other layer byte. */
public final class FrameGroup {
    public Vector layer0;
    public Vector layer1;

    /**
     * Keeps both lists as passed, without copying them.
     */
    public FrameGroup(Vector layer0, Vector layer1) {
        this.layer0 = layer0;
        this.layer1 = layer1;
    }
}
