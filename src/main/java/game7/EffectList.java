package game7;

/** Makes bursts: even types are clouds (type 0), odd types leaves (type 1), in a random column. */
public final class EffectList {
    public static void spawn(int x, int y, int type) {
        // Only odd or even matters: 4 gives a cloud, 7 leaves. The column is 0 to 7.
        ParticleEffect effect = new ParticleEffect(type % 2, x, y);
        effect.column = Draw.randomInt(8);
        EffectQueue.items.addElement(effect);
    }
}
