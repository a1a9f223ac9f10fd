package app.game8;

/**
 * A fighter: it casts its skill at its target, one skill frame per tick. As an entry of the item
 * list, serverId is the item's id and item a copy of its record.
 */
public class Actor extends Target {
    public Target target;
    public int damage;
    public int direction;
    public int skillFrame;
    public SkillBase skill;
    public AnimSprite anim;
    public int serverId;
    public ItemRecord item;
}
