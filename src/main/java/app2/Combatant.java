package app2;

/** A fighter (or a member of the list): it runs its action against its target, one frame a tick. */
public class Combatant extends Actor {
    public int id;
    public int hp;
    public int damage;
    public int attackKind;
    public int direction;
    public int actionFrame;
    /**
     * Null when there is no target. The action then leaves direction unchanged.
     */
    public Actor target;
    public ActionBase action;
    public Animation animation;
}
