/*
 * Holds an item's id, code, count, flag and a private value, with static linear searches over
 * ItemRegistry.items and a field copy.
 */
package app.game3;

public final class ItemEntry {
    public short id;

    public short code;
    public int count = 0;
    private int value;
    public boolean flag = false;

    public ItemEntry() {
        // no-arg constructor
    }

    public ItemEntry(int id) {
        this.id = (short) id;
    }

    /**
     * Returns the first entry whose id matches, or null; any element that is not an ItemEntry
     * throws ClassCastException.
     */
    public static ItemEntry findById(short id) {
        for (int i = 0; i < ItemRegistry.items.size(); ++i) {
            ItemEntry item;
            if ((item = (ItemEntry) ItemRegistry.items.elementAt(i)).id == id) {
                return item;
            }
        }
        return null;
    }

    public static ItemEntry findByCode(short code) {
        for (int i = 0; i < ItemRegistry.items.size(); ++i) {
            ItemEntry item;
            if ((item = (ItemEntry) ItemRegistry.items.elementAt(i)).code == code) {
                return item;
            }
        }
        return null;
    }

    /**
     * Copies id, count, value and code but not flag, and returns target.
     */
    public static ItemEntry copyInto(ItemEntry source, ItemEntry target) {
        target.id = source.id;
        target.count = source.count;
        target.value = source.value;
        target.code = source.code;
        return target;
    }
}
