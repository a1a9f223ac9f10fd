package app.game8;

/**
 * A skill that an actor casts. apply runs once per tick while the skill is active; the hit-count
 * table says into how many shots each skill splits its damage (entries at least 1).
 */
public abstract class SkillBase {
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void apply(Actor atk) {
        if (atk.target != null) {
            // A target at the same x counts as being to the right.
            atk.direction = atk.target.x >= atk.x ? 3 : 2;
        }
    }

    /** Plays the caster's animation one step (its triggers fire from there). */
    public static void updateCaster(Actor atk) {
        // With no animation there is nothing to step.
        if (atk.anim != null) {
            atk.anim.update();
        }
    }

    public abstract void handleEvent(Event evt);
}
