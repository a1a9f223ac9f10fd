package game4;

/** A labelled soft button; pressing it runs its action. */
public final class Button {
    public String label;
    public Action action;

    /**
     * The action runs through onConfirm when pressed; the label is drawn as given.
     */
    public Button(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
