/*
 * Moves by its velocity once per step and counts its age in steps.
 */
package app;

/** One particle of a burst. */
public final class Particle {
    public int x;
    public int y;
    public int velocityX;
    public int velocityY;
    public int frame;
    public byte type;
    public int age;

    public void step() {
        x += velocityX;
        y += velocityY;
        age++;
    }
}
