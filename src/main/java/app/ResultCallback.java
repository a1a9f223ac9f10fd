package app;

/** An action that a command, a dialog or a menu entry runs. */
public interface ResultCallback {
    /**
     * Runs with no arguments; what it works on is held by the implementing object.
     */
    void perform();
}
