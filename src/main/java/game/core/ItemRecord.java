/*
 * Holds one item's type id, record code, quantity and flags, and looks up entries by a linear scan
 * of the shared item repository.
 */
package game.core;

public final class ItemRecord {
	public short typeId;
	public short recordCode;
	public int quantity = 0;
	private int flags;
	public boolean equipped = false;

	public ItemRecord() {
	}

	public ItemRecord(int i) {
		this.typeId = (short)i;
	}
	
	/**
	 * Returns the first repository entry whose typeId matches, or null when none does.
	 */
	public static ItemRecord findById(short id) {
		for (int i = 0; i < ItemRepository.items.size(); ++i) {
			ItemRecord im = (ItemRecord)ItemRepository.items.elementAt(i);
			if (im.typeId == id) return im;
		}
		return null;
	}

	public static ItemRecord findByCode(short code) {
		for (int i = 0; i < ItemRepository.items.size(); ++i) {
			ItemRecord im = (ItemRecord)ItemRepository.items.elementAt(i);
			if (im.recordCode == code) return im;
		}
		return null;
	}

	/**
	 * Copies every field except equipped into the target and returns that target.
	 */
	public static ItemRecord copyInto(ItemRecord from, ItemRecord to) {
		to.typeId = from.typeId;
		to.quantity = from.quantity;
		to.flags = from.flags;
		to.recordCode = from.recordCode;
		return to;
	}
}
