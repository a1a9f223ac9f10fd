package app.game10;

/** One particle of a burst: it moves by its speed each tick, and tick counts the ticks. */
public final class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int frame;
    public byte kind;
    public int tick;

    /**
     * Moves in whole pixels per tick; frame is not changed here.
     */
    public void update() {
        x += vx;
        y += vy;
        tick++;
    }
}
