package game4;

/**
 * A fighter on the battle field (it casts its skill at its target, one action tick per update)
 * and an entry of the item list (the item's id and a copy of its record).
 */
public final class Fighter extends Actor {
    public int id;
    public RecordEntry item;
    /**
     * The target is any Actor, not only a fighter.
     */
    public Actor target;
    public int damage;
    public int element;
    public int direction;
    public int actionTick;
    public SkillEffect skill;
    public AnimatedSprite anim;
}
