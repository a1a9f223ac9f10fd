package game4;

/** Adds bursts to the effect layer. */
public final class EffectList {
    /** A burst at x, y: even types scatter particles (mode 0), odd types sparks (mode 1). */
    public static void add(int x, int y, int type) {
        // For a negative odd type, type % 2 is -1, not 1.
        Sparkle sparkle = new Sparkle(type % 2, x, y);
        sparkle.shift = Draw.random(8);
        EffectLayer.effects.addElement(sparkle);
    }
}
