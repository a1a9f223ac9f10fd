package app;

/** Something that can be hit: its health drops by the damage it takes, down to 0. */
public class Target extends Actor {
    public int health;

    public final void hit(int damage) {
        health -= damage;
        // Health never goes below 0: 5 health hit for 8 leaves 0.
        if (health < 0) {
            health = 0;
        }
    }
}
