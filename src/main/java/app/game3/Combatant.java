package app.game3;

/** Something that can be hit: its health drops by the damage it takes, down to 0. */
public class Combatant extends Target {
    public int hp;

    public final void hit(int damage) {
        // Overkill is clamped: 300 hp hit for 350 leaves 0.
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
    }
}
