package app.sprite;

/** One entry of the item list: the record's id and a copy of the record. */
public final class ListEntry {
    public int recordId;
    /**
     * null when no record has recordId.
     */
    public ItemInfo item;
}
