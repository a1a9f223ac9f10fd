package app.sprite2;

/** What a button, the dialog or a menu entry runs. */
public interface Action {
    /**
     * Takes no arguments, so any state it needs must be held by the implementing object.
     */
    void perform();
}
