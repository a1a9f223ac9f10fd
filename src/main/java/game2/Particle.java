/*
 * Each update moves the particle by its speed and counts one more step.
 */
package game2;

/** One particle of a burst. */
public final class Particle {
    public int x;
    public int y;
    public int speedX;
    public int speedY;
    public int frame;
    public byte kind;
    public int step;

    public void update() {
        x += speedX;
        y += speedY;
        step++;
    }
}
