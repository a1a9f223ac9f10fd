package app;

/**
 * Item data record with id, count and code. Provides static lookups
 * by id or code and a method that copies one record into another.
 */
public final class ItemRecord
{
    public int count;
    public boolean unlocked;

    private int value;

    public short id;
    public short code;

    public ItemRecord()
    {
        count = 0;
        unlocked = false;
    }

    public ItemRecord(int id)
    {
        unlocked = false;
        count = 0;
        this.id = (short)id;
    }

    /** Looks up an item record in the repository by numeric ID. */
    public static ItemRecord findById(short id)
    {
        // Linear search; returns the first match, or null when none matches.
        for (int i = 0; i < ItemRepository.items.size(); i++)
        {
            ItemRecord item = (ItemRecord)ItemRepository.items.elementAt(i);
            if (item.id == id)
            {
                return item;
            }
        }
        return null;
    }

    /** Looks up an item record in the repository by item code. */
    public static ItemRecord findByCode(short code)
    {
        for (int i = 0; i < ItemRepository.items.size(); i++)
        {
            ItemRecord item = (ItemRecord)ItemRepository.items.elementAt(i);
            if (item.code == code)
            {
                return item;
            }
        }
        return null;
    }

    /** Copies id, count, value, and code fields into target and returns the target. */
    public static ItemRecord copyInto(ItemRecord src, ItemRecord dst)
    {
        // unlocked is not copied, so dst keeps its own value.
        dst.id    = src.id;
        dst.count = src.count;
        dst.value = src.value;
        dst.code  = src.code;
        return dst;
    }
}
