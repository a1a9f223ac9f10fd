package app.game10;

/**
 * A skill that a fighter casts: applyEffect runs once a tick while it is active. levelValues says
 * into how many hits each skill level splits its damage (at least 1: damage is divided by it).
 */
public class Skill {
    /**
     * Indexed by skill level 0 to 3; every value must stay at least 1.
     */
    public static int[] levelValues = {1, 2, 3, 4};

    /** The caster turns to face its target: direction 3 is right, 2 is left. */
    public void applyEffect(Fighter caster) {
        if (caster.target != null) {
            // A target at the same x counts as being on the right.
            caster.direction = caster.target.x >= caster.x ? 3 : 2;
        }
    }

    /** Advances the caster's animation by one step. */
    public void prepareHit(Fighter caster) {
        if (caster.anim != null) {
            caster.anim.advance();
        }
    }

    public void onEvent(Event evt) {
    }
}
