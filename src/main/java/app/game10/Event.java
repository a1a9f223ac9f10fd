package app.game10;

/** What a skill is told of; the skills here ignore it. */
public class Event {
}
