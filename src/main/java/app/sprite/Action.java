package app.sprite;

/** What a button, a dialog's Ok or a menu entry runs. */
public interface Action {
    /**
     * Runs when the control is confirmed; it takes no arguments, so each action holds what it
     * needs.
     */
    void onConfirm();
}
