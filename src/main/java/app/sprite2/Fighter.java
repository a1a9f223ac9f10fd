package app.sprite2;

/** A fighter: it casts its skill at its target, one action frame per tick, while its animation plays. */
public final class Fighter extends Actor {
    public Actor target;
    public int damage;
    public int attackType;
    public int direction;
    /**
     * Reset to 0 on each cast; the field ends the skill once this passes 15.
     */
    public int actionFrame;
    public Skill skill;
    public SpriteAnimation anim;
}
