package app.game8;

/** A labelled soft button; pressing it runs its action. */
public final class Button {
    public String label;
    public Command action;

    public Button(String label, Command action) {
        this.label = label;
        this.action = action;
    }
}
