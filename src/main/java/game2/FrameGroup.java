package game2;

import java.util.Vector;

/** The two cell lists of one animation frame: drawn behind and in front. */
public final class FrameGroup {
    public Vector back;
    public Vector front;

    /**
     * Keeps the given Vectors themselves.
     */
    public FrameGroup(Vector back, Vector front) {
        this.back = back;
        this.front = front;
    }
}
