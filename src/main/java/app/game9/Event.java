package app.game9;

/** What a skill is stepped with; the skills here ignore it. */
public class Event {
}
