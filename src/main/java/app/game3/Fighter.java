package app.game3;

/**
 * A fighter: it casts its skill at its target, one action frame per tick.
 */
public class Fighter extends Combatant {
    /**
     * Null means no target, and the skill then keeps the current direction.
     */
    public Combatant target;
    public int damage;
    public int attackKind;
    public int direction;
    public int actionFrame;
    public AttackBase skill;
    public Animation anim;
}
