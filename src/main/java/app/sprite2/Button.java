package app.sprite2;

/** A labelled soft button; pressing it runs its listener. */
public final class Button {
    public String label;
    /**
     * The dialog calls it with no null check, so every button needs one.
     */
    public Action listener;

    public Button(String label, Action listener) {
        this.label = label;
        this.listener = listener;
    }
}
