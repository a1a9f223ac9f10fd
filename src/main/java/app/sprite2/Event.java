package app.sprite2;

/** What a skill is handed as an event; the skills here ignore it. */
public class Event {
}
