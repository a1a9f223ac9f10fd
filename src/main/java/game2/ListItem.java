package game2;

/**
 * An entry the game keeps in its lists. As an item-list entry it names its record (recordId) and
 * shows a copy of it; as the fighter on the battle field it casts its skill at its target, one
 * stage per tick, while its cast animation plays.
 */
public class ListItem {
    public int recordId;
    public ItemDef record;

    public int x;
    public int y;
    /**
     * ExplosionSkill.apply returns at once while this is 0.
     */
    public int alive = 1;
    /**
     * Set to 0 on each cast; Game drops the skill once it passes 15.
     */
    public int stage;
    public int power;
    public int source;
    public int direction;
    public Character target;
    public Skill skill;
    public SpriteAnimation anim;
}
