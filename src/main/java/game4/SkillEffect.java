package game4;

/**
 * A skill that a fighter casts; update runs once a tick while it is active. The hit-count table
 * says into how many shots each skill splits its damage (never 0: damage is divided by it).
 */
public class SkillEffect {
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void update(Fighter b) {
        if (b.target != null) {
            // A target at the caster's own x counts as being on the right.
            b.direction = b.target.x >= b.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void updateCaster(Fighter b) {
        // Does nothing while no animation is set.
        if (b.anim != null) {
            b.anim.advance();
        }
    }

    public void handleEvent(Event event) {
    }
}
