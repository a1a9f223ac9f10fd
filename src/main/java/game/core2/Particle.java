package game.core2;

/** One particle of a burst: it drifts sideways by its speed and rises one pixel a tick. */
public final class Particle {
    public int x;
    public int y;
    public int row;
    public byte kind;
    public int age;
    public int speed;
    public int phase;

    public void move() {
        x += speed;
        // Screen y grows downward, so decrementing moves up.
        y--;
    }
}
