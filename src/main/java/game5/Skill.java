package game5;

/**
 * A skill that a fighter casts: update runs once a tick while it is active. hitCounts says into
 * how many shots each skill splits its damage (at least 1: damage is divided by it).
 */
public class Skill {
    /**
     * Divisors of damage: each must stay at least 1.
     */
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void update(Fighter b) {
        if (b.target != null) {
            // Equal x counts as facing right.
            b.direction = b.target.x >= b.x ? 3 : 2;
        }
    }

    /** Plays one step of the caster's animation, which fires its triggers. */
    public static void tickCaster(Fighter b) {
        // A caster with no animation does nothing.
        if (b.anim != null) {
            b.anim.update();
        }
    }

    public void onEvent(Event e) {
    }
}
