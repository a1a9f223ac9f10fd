/*
 * Holds a skill's level and type. A shared name table, indexed by type, is filled when the class
 * loads and released by clears.
 */
package game7;

public final class SkillData {
	public int level;
	public byte type;
	public int index = -1;
	public static String[] names;

	static {
		Static.regClass(90);
		cinitclone();
	}

	public static void cinitclone() {
		names = new String[]{"",
				"miss", "CHI MANG", "XUYEN GIAP", "BAOKICH"};
	}

	public SkillData(int level, byte type) {
		this.level = level;
		this.type = type;
	}

	public SkillData() {
	}

	public static void drawName(byte type, int x, int y) {
		// Index 0 of names is the empty entry, so type 0 and any negative type draw nothing.
		if (type > 0)
			Display.gameState.drawString(names[type], 0, x, y, 1, -2);
	}

	public static void clears() {
		names = null;
	}
}
