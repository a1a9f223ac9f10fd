package autoclick;

/** What a button, a dialog, a menu entry or an SMS result runs. */
public interface Action {
    /**
     * Takes and returns nothing, so any state an action needs lives in its object.
     */
    void execute();
}
