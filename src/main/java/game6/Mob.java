package game6;

/** A monster on the battle field: the target of the player's skills. */
public class Mob extends Target {
}
