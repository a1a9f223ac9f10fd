package game2;

/**
 * A skill that a fighter casts: apply runs once a tick while it is active. The divisor table says
 * into how many shots a skill splits its damage (so each entry is at least 1).
 */
public class Skill {
    public static int[] divisors = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void apply(ListItem cmd) {
        if (cmd.target != null) {
            // A target at the same x counts as on the right.
            cmd.direction = cmd.target.x >= cmd.x ? 3 : 2;
        }
    }

    /** Steps the caster's animation. */
    public static void advance(ListItem cmd) {
        // A caster without an animation is skipped.
        if (cmd.anim != null) {
            cmd.anim.advance();
        }
    }
}
