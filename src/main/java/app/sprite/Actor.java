package app.sprite;

/** A fighter: it uses its attack on its target, one stage per tick while active. */
public class Actor extends Target {
    public Target target;
    /**
     * Starts at 1.
     */
    public int active = 1;
    /**
     * Reset to 0 when an attack starts or ends; the attack ends once it passes 15.
     */
    public int stage;
    public int damage;
    public int power;
    public int facing;
    public Attack attack;
    public SpriteAnimation anim;
}
