package app.sprite;

/** What an attack is told of; the attacks here ignore it. */
public class Event {
}
