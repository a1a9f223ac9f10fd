/*
 * Each update moves the particle by its speed and counts one more in age.
 */
package app.sprite;

/** One particle of a burst. */
public final class Particle {
    public int x;
    public int y;
    public int speedX;
    public int speedY;
    public int frame;
    public byte type;
    public int age;

    public void update() {
        x += speedX;
        y += speedY;
        age++;
    }
}
