package app.game7;

/** What an effect is reset with; the effects here ignore it. */
public class Event {
}
