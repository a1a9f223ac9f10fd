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
	 * Linear search of GameData.records, returning the first match or null.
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
	 * Copies everything except locked into entry1 and returns it.
	 */
	public static RecordEntry copyInto(RecordEntry entry0, RecordEntry entry1) {
		entry1.id = entry0.id;
		entry1.value = entry0.value;
		entry1.level = entry0.level;
		entry1.code = entry0.code;
		return entry1;
	}

	public RecordEntry(int id) {
		this.id = (short) id;
	}
}
