package app.sprite2;

/** A body on the field that can be hit: its health drops by the damage, down to 0; shots aim at its middle. */
public class Actor extends Entity {
    public int height = 30;
    public int hp;

    public final void hit(int damage) {
        hp -= damage;
        // Health never goes below 0; negative damage raises it.
        if (hp < 0) {
            hp = 0;
        }
    }
}
