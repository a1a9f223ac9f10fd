package app2;

/** An action that a soft key, a dialog or a menu entry runs. */
public interface Callback {
    /**
     * Takes no arguments. Each action holds what it needs from its constructor.
     */
    void execute();
}
