package game4;

/** What a button, a dialog or a menu entry runs. */
public interface Action {
    /**
     * Runs when the button, dialog or menu entry is confirmed.
     */
    void onConfirm();
}
