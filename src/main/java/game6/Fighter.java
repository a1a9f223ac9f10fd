package game6;

/**
 * An entry the game keeps in its lists. As an item-list entry it names its record (recordId) and
 * shows a copy of it; as the player on the battle field it casts its skill at its target, one
 * action frame per tick, while its cast animation plays.
 */
public class Fighter {
    /**
     * List entries use only recordId and record; the player on the field uses the rest.
     */
    public int recordId;
    public ItemRecord record;

    public int x;
    public int y;
    public int damage;
    public int attackKind;
    public int direction;
    public int actionId;
    public int actionFrame;
    public Mob target;
    public SkillAnimation skill;
    public AnimationPlayer anim;
}
