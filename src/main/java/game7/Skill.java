package game7;

/**
 * A skill that a fighter casts: update runs once a tick while it is active. repeatCounts says
 * into how many hits each skill frame splits its damage (at least 1: damage is divided by it).
 */
public class Skill {
    public static int[] repeatCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void update(SaveSlot user) {
        if (user.target != null) {
            // A tie faces right, so a target at the same x counts as being on the right.
            user.direction = user.target.x >= user.posX ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void prepare(SaveSlot user) {
        // With no animation there is nothing to advance.
        if (user.anim != null) {
            user.anim.advance();
        }
    }

    public void onMessage(Event msg) {
    }
}
