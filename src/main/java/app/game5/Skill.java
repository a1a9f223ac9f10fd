package app.game5;

/**
 * A skill that a sprite casts. step runs once per tick while the skill is active; the hit-count
 * table says into how many shots each skill splits its damage.
 */
public abstract class Skill {
    /**
     * Read by index, e.g. index 2 means 3 shots. The array is public and mutable, so a change
     * affects every later lookup.
     */
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void step(Sprite sprite) {
        if (sprite.target != null) {
            // A target at the same x counts as being to the right.
            sprite.direction = sprite.target.x >= sprite.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void advanceFrame(Sprite sprite) {
        if (sprite.anim != null) {
            sprite.anim.update();
        }
    }
}
