package game.core2;

/**
 * A fighter: it casts its skill at its target, one frame per tick. state 0 means it is out of the
 * fight and its skill does nothing.
 */
public final class Fighter extends Actor {
    public int state = 1;
    /**
     * Counts the ticks of a cast; GameWorld ends the skill once this passes 15.
     */
    public int frame;
    public Actor target;
    public int damage;
    public int skillType;
    public int direction;
    public Skill skill;
    public SpriteAnimation anim;
}
