package game7;

/** The player's character in battle, with its gold. */
public final class Player extends SaveSlot {
    /**
     * A long, so gold totals past the int range still fit.
     */
    public long gold;
}
