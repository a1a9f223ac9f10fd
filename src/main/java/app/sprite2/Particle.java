package app.sprite2;

/** One particle of a burst: it moves by its speed each step, and phase counts the steps. */
public final class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int frame;
    public int phase;
    public byte kind;

    /**
     * Each step adds the speed to the position once. phase counts the steps taken.
     */
    public void step() {
        x += vx;
        y += vy;
        phase++;
    }
}
