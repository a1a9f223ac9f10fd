package app.game9;

/** A labelled soft button; pressing it runs its action. */
public final class SoftButton {
    public String label;
    /**
     * Runs when the screen's close button is pressed by soft key or tap.
     */
    public ActionHandler action;

    public SoftButton(String label, ActionHandler action) {
        this.label = label;
        this.action = action;
    }
}
