/*
 * Holds an item's id, code, count and flags. The lookups scan ItemRepository.items in order and
 * return the first match, or null when there is none.
 */
package app.sprite2;

public final class ItemEntry {

    public short id;
    public short code;
    public int count;
    private int flags;
    public boolean used;

    public ItemEntry() {
        count = 0;
        used = false;
    }

    public ItemEntry(int id) {
        count = 0;
        used = false;
        // The id is kept to 16 bits, so 200 is stored as 200.
        this.id = (short) id;
    }

    public static ItemEntry findById(short id) {
        // Every element of ItemRepository.items must be an ItemEntry, or the cast throws.
        for (int i = 0; i < ItemRepository.items.size(); i++) {
            ItemEntry it;
            if ((it = (ItemEntry) ItemRepository.items.elementAt(i)).id == id) {
                return it;
            }
        }
        return null;
    }

    public static ItemEntry findByCode(short code) {
        for (int i = 0; i < ItemRepository.items.size(); i++) {
            ItemEntry it;
            if ((it = (ItemEntry) ItemRepository.items.elementAt(i)).code
                    == code) {
                return it;
            }
        }
        return null;
    }

    /**
     * Copies id, count, flags and code into dst and returns dst. The used field keeps whatever
     * value dst already had.
     */
    public static ItemEntry copyFrom(ItemEntry src, ItemEntry dst) {
        dst.id = src.id;
        dst.count = src.count;
        dst.flags = src.flags;
        dst.code = src.code;
        return dst;
    }
}
