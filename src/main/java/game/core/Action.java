package game.core;

/** What a soft button, a dialog or a menu entry runs. */
public interface Action {
    /**
     * Screens call this once per press, after clearing that key and the tap.
     */
    void perform();
}
