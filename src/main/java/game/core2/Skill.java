package game.core2;

/**
 * A skill that a fighter casts: apply runs once a tick while it is active. hitCounts says into
 * how many shots each skill splits its damage (at least 1: damage is divided by it).
 */
public abstract class Skill {
    /**
     * One entry per skill index. Each value must be at least 1 because damage is divided by it.
     */
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void apply(Fighter fighter) {
        if (fighter.target != null) {
            // A target at equal x counts as right and gives 3.
            fighter.direction = fighter.target.x >= fighter.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void advance(Fighter fighter) {
        if (fighter.anim != null) {
            fighter.anim.stepFrame();
        }
    }

    public abstract void onEvent(Event event);
}
