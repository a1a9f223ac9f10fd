package app.game9;

/** Something that can be hit: its life drops by the damage it takes, down to 0. */
public class Target extends Actor {
    public int life;

    public final void hit(int damage) {
        life -= damage;
        // Life never goes below 0, and a hit at 0 leaves it at 0.
        if (life < 0) {
            life = 0;
        }
    }
}
