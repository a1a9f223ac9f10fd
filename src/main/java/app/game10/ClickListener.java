package app.game10;

/** An action made for one object (obj), which its onConfirm works on. */
public abstract class ClickListener implements Action {
    public Object obj;

    public ClickListener(Object obj) {
        this.obj = obj;
    }
}
