package autoclick;

/** A labelled button; pressing it runs its action. */
public class Button {
    public String label;
    /**
     * Board runs this without a null check, so a button there needs an action.
     */
    public Action action;

    public Button(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
