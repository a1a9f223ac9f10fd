package app.game3;

/** An entry of the item list: the item's id and a copy of its record. */
public final class InventoryEntry {
    public int itemId;
    /**
     * Null until ListState.refresh runs. It is null again if the id is no longer in the table.
     */
    public ItemEntry item;
}
