package game6;

/** A labelled soft key; pressing it performs its action. */
public final class Command {
    public String label;
    public Action action;

    /**
     * Both fields are kept as given, with no null check.
     */
    public Command(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
