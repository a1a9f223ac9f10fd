package app.game9;

/** What a button, a dialog or a menu entry runs. */
public interface ActionHandler {
    /**
     * Runs after the caller has cleared the key or tap that triggered it.
     */
    void execute();
}
