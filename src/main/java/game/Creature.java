package game;

/** A fighter: it casts its skill at its target, one attack frame per tick. */
public class Creature extends Target {
    public Target target;
    public int damage;
    public int damageType;
    public int direction;
    /**
     * World.tick ends the skill once this passes 15.
     */
    public int attackFrame;
    public Effect skill;
    public FrameSprite anim;
}
