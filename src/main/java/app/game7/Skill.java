package app.game7;

/**
 * A skill that a fighter casts. applyEffect runs once a tick while the skill is active; the
 * hit-count table says into how many hits each skill type splits its damage.
 */
public class Skill {
    /**
     * This table is indexed by skill type, so valid indexes are 0 to 3.
     */
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void applyEffect(Fighter fighter) {
        if (fighter.target != null) {
            // Equal x counts as the target being on the right.
            fighter.direction = fighter.target.x >= fighter.x ? 3 : 2;
        }
    }

    /** Steps the caster's animation, which fires its triggers. */
    public static void animate(Fighter fighter) {
        // A fighter without an animation does not step, and no triggers fire.
        if (fighter.anim != null) {
            fighter.anim.update();
        }
    }
}
