package game.core;

/** A fighter: while its skill runs, phase counts the attack's ticks and anim plays the cast. */
public class Combatant extends Unit {
    public Unit target;
    public int damage;
    public int hitType;
    public int facing;
    /**
     * GameData.tick ends the skill once phase passes 15.
     */
    public int phase;
    public BaseBattleEffect skill;
    public SpriteAnimation anim;
}
