/*
 * Holds one burst particle's position, velocity and tick count; update moves it one step.
 */
package autoclick;

/** One particle of a burst. */
public final class Particle {
    public int x;
    public int y;
    public int velocityX;
    public int velocityY;
    public int frameRow;
    public byte kind;
    public int tick;

    public void update() {
        x += velocityX;
        y += velocityY;
        tick++;
    }
}
