package app.sprite2;

/**
 * A skill that a fighter casts: act runs once a tick while it is active. hitCounts says into how
 * many shots each skill splits its damage (at least 1: damage is divided by it).
 */
public class Skill {
    /**
     * The table is public and mutable, and shared by every Skill. An entry of 0 would break the
     * division.
     */
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void act(Fighter fighter) {
        if (fighter.target != null) {
            // A target at exactly the caster's x counts as right (3).
            fighter.direction = fighter.target.posX >= fighter.posX ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void animate(Fighter fighter) {
        if (fighter.anim != null) {
            fighter.anim.advance();
        }
    }
}
