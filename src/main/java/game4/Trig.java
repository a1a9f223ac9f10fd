package game4;

/** The same trigonometry under the name some callers use; MathUtil holds it. */
public final class Trig {
    /**
     * Same scale as MathUtil: 1024 stands for 1.
     */
    public static int sin(int angle) {
        return MathUtil.sin(angle);
    }

    public static int cos(int angle) {
        return MathUtil.cos(angle);
    }
}
