package app;

/** What a behavior is told about; the behaviors here ignore it. */
public class Event {
}
