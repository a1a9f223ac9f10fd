package game4;

/** Eight drawing directions, 45 degrees apart, with their cosines and sines. */
public final class DirectionTable {
    public static final int[] cosTable = new int[8];
    public static final int[] sinTable = new int[8];

    static {
        for (int i = 0; i < 8; i++) {
            cosTable[i] = MathUtil.cos(i * 45);
            sinTable[i] = MathUtil.sin(i * 45);
        }
    }

    public static int indexOf(int angle) {
        // Adding 22 rounds to the nearest direction: 338 gives 360 / 45 = 8, and % 8 wraps it to
        // 0.
        return (MathUtil.normalizeAngle(angle) + 22) / 45 % 8;
    }
}
