package app.game9;

/** One entry of the item list: the item's id and a copy of its record. */
public final class ListedItem {
    public int itemId;
    /**
     * A copy made by Navigator.refresh. Null if the id is not in the table.
     */
    public LookupEntry entry;
}
