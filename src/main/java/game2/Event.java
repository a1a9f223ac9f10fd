package game2;

/** What a skill is told of; the skills here ignore it. */
public class Event {
}
