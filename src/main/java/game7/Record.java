package game7;

public final class Record
{

    public Record()
    {
        amount = 0;
        unlocked = false;
    }

    public Record(int i)
    {
        amount = 0;
        unlocked = false;
        typeId = (short)i;
    }

    /**
     * Linear search of ItemRegistry.items; the first match wins, null when none.
     */
    public static Record findById(short word0)
    {
        for(int i = 0; i < ItemRegistry.items.size(); i++)
        {
            Record record1;
            if((record1 = (Record)ItemRegistry.items.elementAt(i)).typeId == word0)
                return record1;
        }

        return null;
    }

    public static Record findBySubId(short word0)
    {
        for(int i = 0; i < ItemRegistry.items.size(); i++)
        {
            Record record1;
            if((record1 = (Record)ItemRegistry.items.elementAt(i)).subId == word0)
                return record1;
        }

        return null;
    }

    /**
     * Copies every field except unlocked and returns to.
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
