package game6;

/** Eight drawing directions, 45 degrees apart, with their cosines and sines. */
public final class AngleTable {
    public static final int[] cosTable = new int[8];
    public static final int[] sinTable = new int[8];

    static {
        for (int i = 0; i < 8; i++) {
            cosTable[i] = FixedMath.cos(i * 45);
            sinTable[i] = FixedMath.sin(i * 45);
        }
    }

    public static int indexOf(int angle) {
        // Adding 22 rounds to the nearest 45 degrees: 350 gives (350+22)/45 = 8, and % 8 makes
        // that 0.
        return (FixedMath.wrap(angle) + 22) / 45 % 8;
    }
}
