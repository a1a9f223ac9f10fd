/*
 * Holds an item's id, code, count, private flags and equipped state. findById and findByCode scan
 * ItemTable.items in order and return the first record whose itemId or code matches, or null, and
 * copyInto copies every field except equipped into dst and returns dst.
 */
package game6;

public final class ItemRecord {
    public short itemId;
    public short code;
    public int count = 0;
    private int flags;
    public boolean equipped;

    public ItemRecord() {
        this.equipped = false;
    }

    public ItemRecord(int itemId) {
        this.equipped = false;
        this.itemId = (short)itemId;
    }

    public static ItemRecord findById(short id) {
        for(int idx = 0; idx < ItemTable.items.size(); ++idx) {
            ItemRecord entry;
            if ((entry = (ItemRecord)ItemTable.items.elementAt(idx)).itemId == id) {
                return entry;
            }
        }

        return null;
    }

    public static ItemRecord findByCode(short code) {
        for(int idx = 0; idx < ItemTable.items.size(); ++idx) {
            ItemRecord entry;
            if ((entry = (ItemRecord)ItemTable.items.elementAt(idx)).code == code) {
                return entry;
            }
        }

        return null;
    }

    public static ItemRecord copyInto(ItemRecord src, ItemRecord dst) {
        dst.itemId = src.itemId;
        dst.count = src.count;
        dst.flags = src.flags;
        dst.code = src.code;
        return dst;
    }
}
