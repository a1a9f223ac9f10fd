package app.sprite;

/**
 * A skill that an actor uses; update runs once a tick while it is in use. hitCounts says into
 * how many shots each skill splits its damage (every entry at least 1).
 */
public class Attack {
    public static int[] hitCounts = {1, 2, 3, 4};

    /** The actor turns to face its target: 3 is right, 2 is left. */
    public void update(Actor actor) {
        if (actor.target != null) {
            // A target at the same x counts as being to the right.
            actor.facing = actor.target.x >= actor.x ? 3 : 2;
        }
    }

    /** Steps the actor's animation once. */
    public static void animate(Actor actor) {
        // Nothing to step before an attack has set an animation.
        if (actor.anim != null) {
            actor.anim.update();
        }
    }

    public void handleEvent(Event event) {
    }
}
