/*
 * Holds a 16-bit type id and code with a count. The static finders scan the shared
 * EntryStore.records vector in order and return the first match, or null if there is none.
 */
package app.game9;

public final class LookupEntry {
	
	public short typeId;
	public short code;
	public int count = 0;
	private int extra;
	public boolean flagged = false;

	public LookupEntry() {
	}
	
	/**
	 * Kept to 16 bits, so 200 is stored as 200.
	 */
	public LookupEntry(int typeId) {
		this.typeId = (short)typeId;
	}

	public static LookupEntry findById(short id) {
		for(int i = 0; i < EntryStore.records.size(); ++i) {
			LookupEntry entry;
			if((entry = (LookupEntry)EntryStore.records.elementAt(i)).typeId == id) {
				return entry;
			}
		}

		return null;
	}

	public static LookupEntry findByCode(short code) {
		for(int i = 0; i < EntryStore.records.size(); ++i) {
			LookupEntry entry;
			if((entry = (LookupEntry)EntryStore.records.elementAt(i)).code == code) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * Copies typeId, count, extra and code but leaves dst.flagged untouched, then returns dst.
	 */
	public static LookupEntry copyInto(LookupEntry src, LookupEntry dst) {
		dst.typeId = src.typeId;
		dst.count = src.count;
		dst.extra = src.extra;
		dst.code = src.code;
		return dst;
	}
}
