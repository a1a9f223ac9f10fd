package game6;

/** What a soft key, a dialog button or a menu entry runs. */
public interface Action {
    /**
     * Takes no arguments: each implementation holds what it acts on.
     */
    void perform();
}
