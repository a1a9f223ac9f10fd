package game6;

/**
 * A skill that a fighter casts. apply runs once per tick while the skill is active; the hit-count
 * table says into how many shots each skill splits its damage.
 */
public abstract class SkillAnimation {
    /**
     * Index i holds i + 1 shots. The array is static and shared by every skill.
     */
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void apply(Fighter fighter) {
        if (fighter.target != null) {
            // A target at the same x counts as right.
            fighter.direction = fighter.target.x >= fighter.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void updatePose(Fighter fighter) {
        if (fighter.anim != null) {
            fighter.anim.update();
        }
    }

    public abstract void handle(AnimationEvent event);
}
