package app.game5;

/**
 * A fighter: it casts its skill at its target, one action frame per tick, while its animation
 * plays. An entry of the item list is one too: its item id and a copy of the item's record.
 */
public class Sprite extends Target {
    public Target target;
    public int damage;
    public int damageType;
    public int direction;
    /**
     * Counts ticks of the cast; SplashSkill hits at 10 and splashes from 13.
     */
    public int actionFrame;
    public Skill skill;
    public AnimatedSprite anim;
    public int itemId;
    public ItemRecord item;
}
