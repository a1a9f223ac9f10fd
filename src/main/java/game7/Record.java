/*
 * Item record holding a type id, a sub-id, an amount and a slot, with static lookups over
 * ItemRegistry.items. Both finders scan the list in order and return the first match, or null when
 * none matches.
 */
package game7;

public final class Record
{

    public Record()
    {
        amount = 0;
        unlocked = false;
    }

    public Record(int typeId)
    {
        amount = 0;
        unlocked = false;
        this.typeId = (short)typeId;
    }

    public static Record findById(short typeId)
    {
        for(int i = 0; i < ItemRegistry.items.size(); i++)
        {
            Record record;
            if((record = (Record)ItemRegistry.items.elementAt(i)).typeId == typeId)
                return record;
        }

        return null;
    }

    public static Record findBySubId(short subId)
    {
        for(int i = 0; i < ItemRegistry.items.size(); i++)
        {
            Record record;
            if((record = (Record)ItemRegistry.items.elementAt(i)).subId == subId)
                return record;
        }

        return null;
    }

    /**
     * Copies type, amount, slot and sub-id into to and returns it; to keeps its own unlocked flag.
     */
    public static Record copyInto(Record from, Record to)
    {
        to.typeId = from.typeId;
        to.amount = from.amount;
        to.slot = from.slot;
        to.subId = from.subId;
        return to;
    }

    public short typeId;
    public short subId;
    public int amount;
    private int slot;
    public boolean unlocked;
}
