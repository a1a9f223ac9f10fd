package app2;

/** Anything placed on the battle field; its owner drops it once finished. */
public class Sprite {
    public int posX;
    public int posY;
    public int kind;
    /**
     * Only a flag; nothing in this class sets or acts on it.
     */
    public boolean finished;
}
