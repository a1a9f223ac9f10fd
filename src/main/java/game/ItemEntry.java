package game;

/** One entry of the item list: the item's id and a copy of its record. */
public final class ItemEntry {
    public int itemId;
    /**
     * Null until ListState.refresh runs, and null when no record has the id.
     */
    public ItemDef item;
}
