package app.game3;

/**
 * A skill that a fighter casts. onUpdate runs once per tick while the skill is active; the
 * hit-count table says into how many shots each level splits its damage.
 */
public class AttackBase {
    /**
     * Indexed by level 0 to 3; every value must stay at least 1.
     */
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void onUpdate(Fighter f) {
        if (f.target != null) {
            // A target at the same x counts as being on the right.
            f.direction = f.target.x >= f.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void updatePose(Fighter f) {
        if (f.anim != null) {
            f.anim.update();
        }
    }
}
