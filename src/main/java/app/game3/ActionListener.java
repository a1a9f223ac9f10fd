package app.game3;

/** What a button, a dialog's Ok or a menu item runs. */
public interface ActionListener {
    /**
     * Runs once per press. It takes no arguments, so a listener keeps whatever it needs.
     */
    void onConfirm();
}
