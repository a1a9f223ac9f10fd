package app.game9;

/**
 * A skill that a fighter casts. applyEffect runs once per tick while the skill is active; the
 * divisor table says into how many hits each skill splits its damage.
 */
public class SkillBase {
    /**
     * Static and not final, so a change here affects every skill.
     */
    public static int[] divisors = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void applyEffect(Fighter caster) {
        if (caster.target != null) {
            // A target at the same x counts as right.
            caster.direction = caster.target.x >= caster.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public static void prepare(Fighter caster) {
        if (caster.anim != null) {
            caster.anim.advance();
        }
    }

    public void onStep(Event event) {
    }
}
