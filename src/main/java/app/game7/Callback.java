package app.game7;

/** An action that a button, a dialog or a menu entry runs. */
public interface Callback {
    /**
     * Takes no arguments; the implementer holds any state it needs.
     */
    void run();
}
