package app2;

/**
 * A skill that a combatant casts. applyEffect runs once a tick while the skill is active; the
 * hit-count table says into how many shots a skill splits its damage (each entry at least 1).
 */
public class ActionBase {
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void applyEffect(Combatant combatant) {
        if (combatant.target != null) {
            // A target at exactly the caster's x counts as right (3).
            combatant.direction = combatant.target.posX >= combatant.posX ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void updateAnimation(Combatant combatant) {
        // A combatant with no animation is left unchanged.
        if (combatant.animation != null) {
            combatant.animation.advance();
        }
    }

    /**
     * Events are ignored here. A subclass overrides this to react to them.
     */
    public void onEvent(Event event) {
    }
}
