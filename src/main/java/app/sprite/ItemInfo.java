package app.sprite;

// Entry of the shared item list, looked up by id or by code.
public final class ItemInfo {
    public short id;
    public int count = 0;
    private int extra;
    public boolean used = false;
    public short code;

    /**
     * Linear search of ItemRepository.items that returns the first match, or null when there is
     * none.
     */
    public static ItemInfo findById(short id) {
        for (int i = 0; i < ItemRepository.items.size(); i++) {
            ItemInfo d = (ItemInfo) ItemRepository.items.elementAt(i);
            if (d.id == id) {
                return d;
            }
        }
        return null;
    }

    public static ItemInfo findByCode(short code) {
        for (int i = 0; i < ItemRepository.items.size(); i++) {
            ItemInfo d = (ItemInfo) ItemRepository.items.elementAt(i);
            if (d.code == code) {
                return d;
            }
        }
        return null;
    }

    /**
     * Copies every field except used, which dest keeps. Returns dest.
     */
    public static ItemInfo copyInto(ItemInfo src, ItemInfo dest) {
        dest.id = src.id;
        dest.count = src.count;
        dest.extra = src.extra;
        dest.code = src.code;
        return dest;
    }

    public ItemInfo() {
    }

    public ItemInfo(int id) {
        // Kept to 16 bits, so ids above 127 stay as they are; 200 stays 200.
        this.id = (short) id;
    }
}
