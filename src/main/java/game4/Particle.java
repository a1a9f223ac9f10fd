/*
 * Holds one particle's position and per-tick velocity; move steps it once and counts its age.
 */
package game4;

/** One particle of a burst. */
public final class Particle {
    public int x;
    public int y;
    public int vx;
    public int vy;
    public int frame;
    public byte kind;
    public int age;

    public void move() {
        x += vx;
        y += vy;
        age++;
    }
}
