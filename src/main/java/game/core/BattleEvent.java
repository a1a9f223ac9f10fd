package game.core;

/** What a battle effect is told about; the effects here ignore it. */
public class BattleEvent {
}
