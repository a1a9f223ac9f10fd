package game7;

/** One particle of a burst: it moves by its speed each tick, and phase counts the ticks. */
public final class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int frame;
    public int phase;
    public byte kind;

    /**
     * Meant to be called once a tick: the position moves by the speed and phase counts up by one.
     */
    public void update() {
        x += vx;
        y += vy;
        phase++;
    }
}
