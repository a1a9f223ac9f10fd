/*
 * Holds an item's id, key, quantity and flags. findById and findByKey scan ItemRegistry.items
 * linearly and return the first match or null, and copyFrom copies the data fields from one entry
 * into another.
 */
package autoclick;

// Item entry kept in ItemRegistry.items
public final class ItemTemplate
{
    public short   id;
    public short   key;
    public int quantity  = 0;
    private int flags;
    public boolean equipped = false;

    public ItemTemplate() {}
    public ItemTemplate(int itemType) { this.id = (short) itemType; }

    public static ItemTemplate findById(short id) {
        for (int i = 0; i < ItemRegistry.items.size(); i++) {
            ItemTemplate info = (ItemTemplate) ItemRegistry.items.elementAt(i);
            if (info.id == id) return info;
        }
        return null;
    }

    public static ItemTemplate findByKey(short key) {
        for (int i = 0; i < ItemRegistry.items.size(); i++) {
            ItemTemplate info = (ItemTemplate) ItemRegistry.items.elementAt(i);
            if (info.key == key) return info;
        }
        return null;
    }

    // Copy all fields from src into dst, returns dst
    public static ItemTemplate copyFrom(ItemTemplate src, ItemTemplate dst) {
        // equipped is not copied, so dst keeps its own equipped value.
        dst.id       = src.id;
        dst.quantity = src.quantity;
        dst.flags    = src.flags;
        dst.key      = src.key;
        return dst;
    }
}
