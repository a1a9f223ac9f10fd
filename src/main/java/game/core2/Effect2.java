package game.core2;

/**
 * A skill that a fighter casts: apply runs once a tick while it is active. hitCounts says into
 * how many shots each skill splits its damage (at least 1: damage is divided by it).
 */
public abstract class Effect2 {
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void apply(Bullet2 bullet) {
        if (bullet.target != null) {
            bullet.direction = bullet.target.x >= bullet.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void advance(Bullet2 bullet) {
        if (bullet.anim != null) {
            bullet.anim.stepFrame();
        }
    }

    public abstract void onEvent(Event event);
}
