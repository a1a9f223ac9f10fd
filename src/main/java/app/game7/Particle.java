package app.game7;

/** One particle of a falling burst. */
public final class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int spriteIndex;
    public byte kind;
    public int phase;

    /**
     * This moves by one step of velocity and leaves the velocity itself unchanged.
     */
    public void move() {
        x += vx;
        y += vy;
    }
}
