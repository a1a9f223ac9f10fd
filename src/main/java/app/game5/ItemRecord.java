/*
 * Item entries kept in the shared ItemTable.items vector. The two finders scan it linearly and
 * return the first match by typeId or by code, or null when nothing matches.
 */
package app.game5;

public final class ItemRecord
{
    public short typeId;
    public short code;
    public int amount;
    private int level;
    public boolean locked;
    
    public ItemRecord() {
        this.amount = 0;
        this.locked = false;
    }
    
    public ItemRecord(final int id) {
        this.amount = 0;
        this.locked = false;
        this.typeId = (short)id;
    }
    
    public static ItemRecord findById(final short id) {
        for (int i = 0; i < ItemTable.items.size(); ++i) {
            ItemRecord item;
            if ((item = (ItemRecord)ItemTable.items.elementAt(i)).typeId == id) {
                return item;
            }
        }
        return null;
    }
    
    public static ItemRecord findByCode(final short code) {
        for (int i = 0; i < ItemTable.items.size(); ++i) {
            ItemRecord item;
            if ((item = (ItemRecord)ItemTable.items.elementAt(i)).code == code) {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Copies typeId, amount, level and code into target and returns target; locked is left as it
     * was.
     */
    public static ItemRecord copyInto(final ItemRecord source, final ItemRecord target) {
        target.typeId = source.typeId;
        target.amount = source.amount;
        target.level = source.level;
        target.code = source.code;
        return target;
    }
}
