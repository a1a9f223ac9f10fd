package app.game9;

/** Where a missile aims: a body's foot point and its height (it aims at the middle). */
public final class AimPoint {
    public int posX;
    public int posY;
    /**
     * Screen y grows downward, so the middle is at posY - heightPx / 2.
     */
    public int heightPx;
}
