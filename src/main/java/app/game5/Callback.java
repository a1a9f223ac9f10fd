package app.game5;

/** An action that a button, a dialog or a menu entry runs. */
public interface Callback {
    /**
     * Takes no arguments; an action keeps what it needs in its own fields.
     */
    void onConfirm();
}
