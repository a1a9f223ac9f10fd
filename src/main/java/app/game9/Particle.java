/*
 * Moves a burst particle by its velocity on each update and counts its age in timer.
 */
package app.game9;

/** One particle of a burst. */
public final class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int frame;
    public byte variant;
    public int timer;

    public void update() {
        x += vx;
        y += vy;
        timer++;
    }
}
