/*
 * Holds one record with id, code, value and level. Static lookups scan GameData.records in list
 * order by id or by code, and copyInto copies fields from one record to another.
 */
package game4;

public final class RecordEntry {
	public short id;
	public short code;
	public int value = 0;
	private int level;

	public boolean locked = false;

	public RecordEntry() {
	}

	/**
	 * Returns the first record whose id matches, or null when none does.
	 */
	public static RecordEntry findById(short id) {
		for (int index = 0; index < GameData.records.size(); ++index) {
			RecordEntry entry;
			if ((entry = (RecordEntry) GameData.records.elementAt(index)).id == id) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * Returns the first record whose code matches, or null when none does.
	 */
	public static RecordEntry findByCode(short code) {
		for (int index = 0; index < GameData.records.size(); ++index) {
			RecordEntry entry;
			if ((entry = (RecordEntry) GameData.records.elementAt(index)).code == code) {
				return entry;
			}
		}

		return null;
	}

	/**
	 * Copies everything except locked into target and returns it.
	 */
	public static RecordEntry copyInto(RecordEntry source, RecordEntry target) {
		target.id = source.id;
		target.value = source.value;
		target.level = source.level;
		target.code = source.code;
		return target;
	}

	public RecordEntry(int id) {
		this.id = (short) id;
	}
}
