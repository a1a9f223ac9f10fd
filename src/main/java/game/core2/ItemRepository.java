package game.core2;

import java.util.Vector;

/** The item table and the codes of the items the player holds, as the data file lists them. */
public final class ItemRepository {
    public static Vector items = new Vector();
    /**
     * Elements are Integer codes. The item list screen casts each one to Integer.
     */
    public static Vector owned = new Vector();
}
