package app2;

/** What an action is told about; the actions here ignore it. */
public class Event {
}
