package app.game8;

/**
 * Something that can be hit, with a height (missiles aim at its middle): its health drops by the
 * damage it takes, down to 0.
 */
public class Target extends Combatant {
    public int height = 30;
    public int hp;

    public final void hit(int damage) {
        hp -= damage;
        // hp never goes below 0. Negative damage raises it.
        if (hp < 0) {
            hp = 0;
        }
    }
}
