package app;

/** A body that shots are fired at. */
public class Actor extends Combatant {
}
