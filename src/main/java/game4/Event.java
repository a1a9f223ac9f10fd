package game4;

/** What a skill is handed on an event; the skills here ignore it. */
public class Event {
}
