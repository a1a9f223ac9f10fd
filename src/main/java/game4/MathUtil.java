/*
 * Trigonometry from a 360-entry sine table rounded to the nearest whole number: sin(30) is 512 and
 * sin(90) is 1024.
 */
package game4;

/** Whole-degree trigonometry with values scaled by 1024. */
public final class MathUtil {
    private static final int[] SIN = new int[360];

    static {
        for (int i = 0; i < 360; i++) {
            SIN[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
        }
    }

    public static int normalizeAngle(int angle) {
        // Java's % keeps the sign, so -30 stays -30 here and then becomes 330.
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int sin(int angle) {
        return SIN[normalizeAngle(angle)];
    }

    public static int cos(int angle) {
        return SIN[normalizeAngle(angle + 90)];
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }

    /** The angle whose cosine goes with dx and sine with dy (CLDC has no Math.atan2). */
    public static int angleOf(int dx, int dy) {
        // Tries every whole degree and keeps the one whose unit vector best matches dx, dy. The
        // long products cannot overflow, ties keep the lower angle, and 0, 0 gives 0.
        int best = 0;
        long bestDot = Long.MIN_VALUE;
        for (int angle = 0; angle < 360; angle++) {
            long dot = (long) dx * cos(angle) + (long) dy * sin(angle);
            if (dot > bestDot) {
                bestDot = dot;
                best = angle;
            }
        }
        return best;
    }
}
