package autoclick;

/**
 * An entry the files use two ways: as an item-list entry (the item's id and a copy of its record)
 * and as the caster of a skill (position, health, damage, its target, the skill's frame and the
 * cast animation).
 */
public final class ItemEntry {
    public int itemId;
    public ItemTemplate template;
    public int posX;
    public int posY;
    /**
     * An item-list entry uses only itemId and template; a caster uses the fields from posX on.
     */
    public int hp;
    public int damage;
    public int damageType;
    public int direction;
    public int skillFrame;
    public Monster target;
    public Skill skill;
    public SpriteAnimation anim;
}
