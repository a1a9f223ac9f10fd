package app.game7;

/**
 * A skill that a fighter casts. applyEffect runs once a tick while the skill is active; the
 * hit-count table says into how many hits each skill type splits its damage.
 */
public class Skill {
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void applyEffect(Fighter item) {
        if (item.target != null) {
            item.direction = item.target.x >= item.x ? 3 : 2;
        }
    }

    /** Steps the caster's animation, which fires its triggers. */
    public static void animate(Fighter item) {
        if (item.anim != null) {
            item.anim.update();
        }
    }
}
