package game7;

/** What a skill is sent as a message; the skills here ignore it. */
public class Event {
}
