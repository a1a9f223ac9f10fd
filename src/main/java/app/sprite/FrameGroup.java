package app.sprite;

import java.util.Vector;

/** The two element lists of one animation frame. */
public final class FrameGroup {
    public Vector primary;
    public Vector secondary;

    public FrameGroup(Vector primary, Vector secondary) {
        // Keeps the given vectors as they are.
        this.primary = primary;
        this.secondary = secondary;
    }
}
