package app.game9;

/** Closes a screen: it hides and the main menu comes back. */
public final class CloseAction implements ActionHandler {
    private Screen screen;

    CloseAction(Screen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.onHide();
    }
}
