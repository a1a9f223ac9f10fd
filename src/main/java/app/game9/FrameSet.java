package app.game9;

import java.util.Vector;

/** The two part lists of one animation frame: the body (back) and the overlay (front). */
public final class FrameSet {
    public Vector body;
    public Vector overlay;

    /**
     * Keeps the given vectors themselves, so later changes to them show through here.
     */
    public FrameSet(Vector body, Vector overlay) {
        this.body = body;
        this.overlay = overlay;
    }
}
