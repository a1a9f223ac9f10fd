package app.game10;

/** A fighter: it casts its skill at its target, one attack state per tick while active is not 0. */
public class Fighter extends Actor {
    public int active = 1;
    public int state;
    public Actor target;
    public int damage;
    public int owner;
    public int direction;
    public Skill skill;
    public SpriteAnimation anim;
}
