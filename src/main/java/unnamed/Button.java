package unnamed;

/** A labelled soft button; choosing it executes its listener. */
public final class Button {
    public String label;
    /**
     * Kept as given and run each time the button is chosen.
     */
    public ActionListener action;

    public Button(String label, ActionListener action) {
        this.label = label;
        this.action = action;
    }
}
