package app.game10;

/** An action made for one object (owner), which its onConfirm works on. */
public abstract class ClickListener implements Action {
    public Object owner;

    public ClickListener(Object owner) {
        this.owner = owner;
    }
}
