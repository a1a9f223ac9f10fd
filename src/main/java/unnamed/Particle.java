package unnamed;

/** One particle of a burst: it moves by its speed each update and counts its ticks. */
public final class Particle {
    public int posX;
    public int posY;
    public int frame;
    public byte kind;
    public int velocityX;
    public int velocityY;
    public int ticks;

    /**
     * Moves, then counts; there is no bound or lifetime check here.
     */
    public void update() {
        posX += velocityX;
        posY += velocityY;
        ticks++;
    }
}
