package game.core2;

/** One entry of the item list: the item's id and a copy of its record. */
public final class ListEntry {
    public int key;
    /**
     * Set by ListState.refresh, and null when no item matches key.
     */
    public ItemRecord record;
}
