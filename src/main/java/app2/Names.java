/*
 * Holds a shared table of text labels indexed by id and draws them. Each instance carries a level,
 * a type and an index, and the index starts at -1.
 */
package app2;

public final class Names {
    public int level;
    public byte type;
    public int index;
    public static String[] names;

    static {
        Static.regClass(90);
        cinitclone();
    }

    public static void cinitclone() {
        names = new String[]{"", "miss",
                "CHI MANG", "XUYEN GIAP", "BAOKICH" };
    }

    public Names() {
        this.index = -1;
    }

    public Names(int x, byte type) {
        this.index = -1;
        this.level = x;
        this.type = type;
    }

    public static void drawName(byte id, int x, int y) {
        // Id 0, which is the empty label, draws nothing, and negative ids draw nothing either.
        if (id > 0) {
            GameCanvas.draw.drawString(names[id], 0, x, y, 1,
                    -2);
        }

    }

    public static void clears() {
        names = null;
    }
}
