package game.core;

/**
 * A skill that a combatant casts. update runs once per tick while the skill is active; the
 * interval table says into how many hits each skill splits its damage.
 */
public class BaseBattleEffect {
    /**
     * One entry per skill, giving how many hits its damage is split into.
     */
    public static int[] frameIntervals = {1, 2, 3, 4};

    /** The caster turns to face its target: facing 3 is right, 2 is left. */
    public void update(Combatant c) {
        if (c.target != null) {
            // A target at the same x counts as being on the right.
            c.facing = c.target.x >= c.x ? 3 : 2;
        }
    }

    /** Steps the caster's animation, which fires its triggers. */
    public void applyStatus(Combatant c) {
        // The animation is null until a cast starts; GameData.tick drops it once it has finished.
        if (c.anim != null) {
            c.anim.update();
        }
    }

    public void handleEvent(BattleEvent event) {
    }
}
