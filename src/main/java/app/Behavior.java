package app;

/**
 * A skill that a fighter uses; apply runs once per tick while the skill is active. The divisor
 * table says into how many shots each skill splits its damage.
 */
public class Behavior {
    /**
     * Indexed by skill; each entry is how many shots that skill's damage is split into.
     */
    public static int[] divisors = {1, 2, 3, 4};

    /** The fighter turns to face its target: direction 3 is right, 2 is left. */
    public void apply(Fighter fighter) {
        if (fighter.target != null) {
            // Equal x counts as right, so a target straight above or below gives direction 3.
            fighter.direction = fighter.target.x >= fighter.x ? 3 : 2;
        }
    }

    /** Advances the fighter's animation by one step. */
    public static void tick(Fighter fighter) {
        if (fighter.anim != null) {
            fighter.anim.advance();
        }
    }

    /**
     * Ignores every event.
     */
    public void handleEvent(Event event) {
    }
}
