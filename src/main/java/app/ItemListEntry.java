package app;

/** An entry of the item list: the item's id and a copy of its record. */
public final class ItemListEntry {
    public int itemId;
    /**
     * Null until ListState.rebuild, or when the id no longer matches a record.
     */
    public ItemRecord item;
}
