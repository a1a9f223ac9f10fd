package game5;

/** What a button, a dialog or a menu entry runs. */
public interface Action {
    /**
     * ButtonPanel.handleButtons calls this once per press.
     */
    void run();
}
