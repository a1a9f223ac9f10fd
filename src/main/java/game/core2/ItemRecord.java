/*
 * Holds an item's id, category, count and flags. Records are found by a linear scan of the shared
 * ItemRepository.items vector, which returns the first match or null.
 */
package game.core2;

public final class ItemRecord
{
	public ItemRecord() {}

	public ItemRecord(int itemId)
	{
		this.itemId = ((short)itemId);
	}

	public static ItemRecord findByItemId(short itemId)
	{
		for (int i = 0; i < ItemRepository.items.size(); i++)
		{
			ItemRecord rec;
			if ((rec = (ItemRecord)ItemRepository.items.elementAt(i)).itemId == itemId) {
				return rec;
			}
		}
		return null;
	}

	public static ItemRecord findByCategoryId(short categoryId)
	{
		for (int i = 0; i < ItemRepository.items.size(); i++)
		{
			ItemRecord rec;
			if ((rec = (ItemRecord)ItemRepository.items.elementAt(i)).categoryId == categoryId) {
				return rec;
			}
		}
		return null;
	}

	/**
	 * Copies id, count, flags and category into dst and returns dst; equipped is left as it was.
	 */
	public static ItemRecord copyInto(ItemRecord src, ItemRecord dst)
	{
		dst.itemId = src.itemId;
		dst.count = src.count;
		dst.flags = src.flags;
		dst.categoryId = src.categoryId;
		return dst;
	}

	public short itemId;

	public short categoryId;

	public int count = 0;

	public boolean equipped = false;

	private int flags;
}
