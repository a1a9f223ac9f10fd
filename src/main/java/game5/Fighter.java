package game5;

/**
 * A fighter that casts its skill at its target, one animation frame a tick; as an entry of the
 * item list it holds the item's id and a copy of its record.
 */
public final class Fighter extends Actor {
    /**
     * In an item-list entry, this is the id whose record is copied into item.
     */
    public int entryId;
    public ItemDef item;
    public Actor target;
    public int damage;
    public int attackType;
    public int direction;
    public int animFrame;
    public Skill skill;
    public Sprite anim;
}
