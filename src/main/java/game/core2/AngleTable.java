package game.core2;

/** Eight drawing directions, 45 degrees apart, with their steps (cosine and sine). */
public final class AngleTable {
    public static final int[] stepX = new int[8];
    public static final int[] stepY = new int[8];

    static {
        for (int i = 0; i < 8; i++) {
            stepX[i] = Trig.cos(i * 45);
            stepY[i] = Trig.sin(i * 45);
        }
    }

    public static int directionOf(int angle) {
        // Adding 22 rounds to the nearest 45 degrees: 22 gives 0, 23 gives 1, and 350 gives 0.
        return (Trig.normalizeAngle(angle) + 22) / 45 % 8;
    }
}
