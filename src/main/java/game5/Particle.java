package game5;

/** One particle of a burst; phase counts its moves. */
public final class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int frame;
    public byte kind;
    public int phase;

    /**
     * One step per call; phase counts the calls.
     */
    public void move() {
        x += vx;
        y += vy;
        phase++;
    }
}
