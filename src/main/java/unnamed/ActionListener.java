package unnamed;

/** What a button, a dialog or a menu entry runs when it is chosen. */
public interface ActionListener {
    /**
     * Takes no arguments, so an implementation gets what it needs through its constructor.
     */
    void execute();
}
