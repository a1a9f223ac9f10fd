package app.game8;

/** Anything placed on the battle field. */
public class Combatant {
    /**
     * Coordinates are shorts, so they range from -32768 to 32767.
     */
    public short x;
    public short y;
}
