/*
 * Holds an item's id, key, count and level, with linear lookups over the shared ItemTable.items
 * vector that return the first match or null.
 */
package app.game7;

public final class ItemRecord
{
	public short id;
	public short key;
	public int   count;
	private int   level;
	public boolean flag;
	
	public ItemRecord()
		{
		this.count = 0;
		this.flag = false;
		}
	
	public ItemRecord ( int id ) { this.id = ( short ) id; }
	
	public static ItemRecord findById(short id)
  	{
  		for (int i = 0; i < ItemTable.items.size(); i++) {
    		ItemRecord it = (ItemRecord) ItemTable.items.elementAt(i);
    		if (it.id == id) return it;
  		}
  		return null;
  	}
	
	public static ItemRecord findByKey(short key) {
  		for (int i = 0; i < ItemTable.items.size(); i ++) {
    		ItemRecord it = (ItemRecord) ItemTable.items.elementAt(i);
    		if (it.key == key) return it;
  		}
  		return null;
  	}
	
	/**
	 * Copies id, count, level and key into dst and returns dst; flag is left as it was in dst.
	 */
	public static ItemRecord copyInto(ItemRecord src, ItemRecord dst) {
  		dst.id = src.id;
  		dst.count = src.count;
  		dst.level = src.level;
  		dst.key = src.key;
  		return dst;
  	}
}
