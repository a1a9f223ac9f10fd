package autoclick;

/** The "Đóng" button of a screen: leaves it for the main menu. */
public final class CloseScreenAction implements Action {
    private final Screen screen;

    CloseScreenAction(Screen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Only while its own screen is current, so a late press cannot leave some other screen.
        if (Game.screen == screen) {
            Game.setScreen(Game.menuScreen);
        }
    }
}
