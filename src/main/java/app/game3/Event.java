package app.game3;

/** What a skill is told of; the skills here ignore it. */
public class Event {
}
