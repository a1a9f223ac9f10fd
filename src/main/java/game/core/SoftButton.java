package game.core;

/** A labelled soft button; pressing it runs its action. */
public final class SoftButton {
    public String label;
    /**
     * Run when the button is pressed.
     */
    public Action action;

    public SoftButton(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
