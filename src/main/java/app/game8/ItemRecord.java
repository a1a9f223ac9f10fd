/*
 * Holds one item's id, code, count and level, with lookups over the shared ItemRepository.items
 * list.
 */
package app.game8;

public final class ItemRecord {

    public short id;
    public short code;
    public int   count  = 0;
    private int  level;
    public boolean active = false;

    public ItemRecord() {
    }

    public ItemRecord(int id) {
        // The value is kept to 16 bits, so 200 stays 200.
        this.id = (short) id;
    }

    /**
     * Linear scan that returns the first entry with this id, or null when none matches.
     */
    public static ItemRecord findById(short id) {
        for (int i = 0; i < ItemRepository.items.size(); i++) {
            ItemRecord entry = (ItemRecord) ItemRepository.items.elementAt(i);
            if (entry.id == id) return entry;
        }
        return null;
    }

    public static ItemRecord findByCode(short code) {
        for (int i = 0; i < ItemRepository.items.size(); i++) {
            ItemRecord entry = (ItemRecord) ItemRepository.items.elementAt(i);
            if (entry.code == code) return entry;
        }
        return null;
    }

    /**
     * Copies id, count, level and code but not active, and returns dest.
     */
    public static ItemRecord copyInto(ItemRecord src, ItemRecord dest) {
        dest.id   = src.id;
        dest.count  = src.count;
        dest.level  = src.level;
        dest.code = src.code;
        return dest;
    }

}
