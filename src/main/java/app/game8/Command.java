package app.game8;

/** An action that a button, a dialog or a menu entry runs. */
public interface Command {
    void execute();
}
