package app.sprite2;

/** Anything placed on the battle field. */
public class Entity {
    /**
     * Short coordinates: values past 32767 wrap when cast.
     */
    public short posX;
    public short posY;
}
