package app.game9;

/** A fighter: it casts its skill at its target, one phase per tick, while its animation plays. */
public class Fighter extends Target {
    public Target target;
    public int damage;
    public int source;
    public int direction;
    /**
     * Counts the running skill's phases. World ends the skill and resets this to 0 once it passes
     * 15.
     */
    public int phase;
    public SkillBase skill;
    public SpriteAnimation anim;
}
