package app.game7;

/** A labelled soft button; pressing it runs its action. */
public final class Button {
    public String label;
    public Callback action;

    public Button(String label, Callback action) {
        // The label and action are kept as given, with no null check.
        this.label = label;
        this.action = action;
    }
}
