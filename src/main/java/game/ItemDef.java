/*
 * Item record with id, code, count and an extra value. Lookups scan ItemRepository.items in order
 * and return the first item whose id or code matches, or null.
 */
package game;

public final class ItemDef
{

    public ItemDef()
    {
        count = 0;
        locked = false;
    }

    public ItemDef(int itemId)
    {
        count = 0;
        locked = false;
        id = (short)itemId;
    }

    public static ItemDef findById(short id)
    {
        for(int i = 0; i < ItemRepository.items.size(); i++)
        {
            ItemDef item = (ItemDef)ItemRepository.items.elementAt(i);
            if(item.id == id)
            {
                return item;
            }
        }

        return null;
    }

    public static ItemDef findByCode(short code)
    {
        for(int i = 0; i < ItemRepository.items.size(); i++)
        {
            ItemDef item = (ItemDef)ItemRepository.items.elementAt(i);
            if(item.code == code)
            {
                return item;
            }
        }

        return null;
    }

    /**
     * Copies id, count, extra and code only; dest keeps its own locked flag and is returned for
     * chaining.
     */
    public static ItemDef copyInto(ItemDef source, ItemDef dest)
    {
        dest.id = source.id;
        dest.count = source.count;
        dest.extra = source.extra;
        dest.code = source.code;
        return dest;
    }

    public short id;
    public short code;
    public int count;
    private int extra;
    public boolean locked;
}
