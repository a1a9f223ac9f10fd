package game.core;

/** A body on the battle field that shots are fired at. */
public class Unit extends Target {
}
