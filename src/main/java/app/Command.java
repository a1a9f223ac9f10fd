package app;

/** A labelled soft button; pressing it runs its action. */
public final class Command {
    public String label;
    /**
     * Run when the button is pressed.
     */
    public ResultCallback action;

    public Command(String label, ResultCallback action) {
        this.label = label;
        this.action = action;
    }
}
