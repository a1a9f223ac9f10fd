package game;

/**
 * A skill that a creature casts. applyEffect runs once per tick while the skill is active; the
 * hit-count table says into how many shots each skill splits its damage.
 */
public class Effect {
    /**
     * One entry per skill index, 0 to 3.
     */
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void applyEffect(Creature creature) {
        if (creature.target != null) {
            // A target with equal x, straight above or below, counts as right.
            creature.direction = creature.target.x >= creature.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void tickCaster(Creature creature) {
        // A caster with no animation is skipped.
        if (creature.anim != null) {
            creature.anim.advance();
        }
    }

    /**
     * Empty here; a skill with nothing to reset keeps it.
     */
    public void onReset(Event event) {
    }
}
