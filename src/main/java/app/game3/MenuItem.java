package app.game3;

/** A labelled soft button or menu item; OK on it runs its action. */
public final class MenuItem {
    public String label;
    /**
     * Screen.update runs it on the right soft key or a tap.
     */
    public ActionListener okAction;

    public MenuItem(String label, ActionListener okAction) {
        this.label = label;
        this.okAction = okAction;
    }
}
