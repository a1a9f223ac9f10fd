package app.sprite2;

/**
 * A skill that a fighter casts: act runs once a tick while it is active. hitCounts says into how
 * many shots each skill splits its damage (at least 1: damage is divided by it).
 */
public class Effect2 {
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void act(Bullet2 bullet) {
        if (bullet.target != null) {
            bullet.direction = bullet.target.posX >= bullet.posX ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void animate(Bullet2 bullet) {
        if (bullet.anim != null) {
            bullet.anim.advance();
        }
    }
}
