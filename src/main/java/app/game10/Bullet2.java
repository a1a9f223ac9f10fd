package app.game10;

/** A fighter: it casts its skill at its target, one attack state per tick while active is not 0. */
public class Bullet2 extends Actor {
    public int active = 1;
    public int state;
    public Actor target;
    public int damage;
    public int owner;
    public int direction;
    public Effect2 skill;
    public SpriteAnimation anim;
}
