package game.core2;

/** What a skill is told about; the skills here ignore it. */
public class Event {
}
