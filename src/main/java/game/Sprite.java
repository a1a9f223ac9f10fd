/*
 * Holds one particle's position, velocity and frame; move steps it once and counts ticks.
 */
package game;

/** One particle of a burst. */
public final class Sprite {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int frame;
    public byte kind;
    public int tick;

    public void move() {
        x += vx;
        y += vy;
        tick++;
    }
}
