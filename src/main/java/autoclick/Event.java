package autoclick;

/** What a skill is triggered with; the skills here ignore it. */
public class Event {
}
