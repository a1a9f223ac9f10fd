/*
 * Holds a skill's level, slot and kind, and separately shows floating hit labels picked by a type
 * code.
 */
package autoclick;

public final class SkillInfo {

    public int level;

    public int slot;
    public byte kind;
    public static String hitLabels[];

    public SkillInfo(int lvl, byte type) {
        // Slot -1 in both constructors.
        slot = -1;
        level = lvl;
        kind = type;
    }

    public SkillInfo() {
        slot = -1;
    }

    public static void drawLabel(byte type, int x, int y) {
        // Type 0 maps to the empty label and is skipped; types 1 to 4 index the array.
        if (type > 0) {
            Game.gameState.addText(hitLabels[type], 0, x, y, 1, -2);
        }
    }

    static {
        Static.regClass(90);
        cinitclone();
    }

    public static void cinitclone() {

        hitLabels = (new String[]{
                "", "miss", "CHI MANG", "XUYEN GIAP", "BAOKICH"
        });
    }

    /**
     * After this, cinitclone must run again before drawLabel can look up a label.
     */
    public static void clears() {
        hitLabels = null;
    }
}
