package autoclick;

/**
 * A skill that the caster uses. hit runs once per tick while the skill is active; the hit-count
 * table says into how many shots a skill splits its damage.
 */
public class Skill {
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void hit(ItemEntry item) {
        if (item.target != null) {
            // A target at the same x counts as right.
            item.direction = item.target.x >= item.posX ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one tick. */
    public static void tickCaster(ItemEntry item) {
        if (item.anim != null) {
            item.anim.update();
        }
    }

    public int lookupValue() {
        return 1;
    }

    public void onTrigger(Event event) {
    }
}
