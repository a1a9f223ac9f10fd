package app.game7;

/**
 * A fighter on the battle field. While active, its skill runs one state a tick (a hit at state
 * 10) and its cast animation plays.
 */
public final class Fighter extends Target {
    public Target target;
    public int damage;
    public int element;
    public int direction;
    /**
     * 1 while a skill runs. The battle tick sets it back to 0 once state passes 15.
     */
    public int active;
    public int state;
    public Skill skill;
    public SpriteAnimation anim;
}
