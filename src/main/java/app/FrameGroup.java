package app;

import java.util.Vector;

/** The two element lists of one animation frame: layer 0 (back) and the others (front). */
public final class FrameGroup {
    public Vector back;
    public Vector front;

    /**
     * Either list may be empty; both are kept as given.
     */
    public FrameGroup(Vector back, Vector front) {
        this.back = back;
        this.front = front;
    }
}
