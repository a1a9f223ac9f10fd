package app;

/**
 * A fighter: while its behavior runs, state counts the attack's ticks and anim plays the cast.
 */
public class Fighter extends Target {
    public Target target;
    public int state;
    public int damage;
    public int power;
    public int direction;
    public Behavior behavior;
    /**
     * Null while no cast plays; tick then does nothing.
     */
    public Animation anim;
}
