package app.sprite2;

import java.util.Vector;

/** The two element lists of one animation frame: layer 0, and every other layer. */
public final class FrameGroup {
    public Vector primary;
    public Vector secondary;

    /**
     * Both vectors are kept as given, not copied.
     */
    public FrameGroup(Vector primary, Vector secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
