package app2;

import java.util.Vector;

/** The item table and the codes (type ids) of the items the player holds, from the data file. */
public final class ItemRepository {
    public static Vector items = new Vector();
    /**
     * Holds Integer objects, one per have line, in file order.
     */
    public static Vector owned = new Vector();
}
