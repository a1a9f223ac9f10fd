package app.sprite2;

/** One entry of the item list: the item's id (its handle on the server) and a copy of its record. */
public final class ListEntry {
    public int handle;
    public ItemEntry item;
}
