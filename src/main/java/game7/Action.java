package game7;

/** What a button, a dialog, a menu entry or a task runs. */
public interface Action {
    /**
     * Takes no arguments; any state it needs is captured when it is built.
     */
    void execute();
}
