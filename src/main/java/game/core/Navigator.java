package game.core;

/** The main menu's way back: run shows it again at its first entry. */
public final class Navigator {
    private MainScreen screen;

    Navigator(MainScreen screen) {
        this.screen = screen;
    }

    public void run() {
        screen.state.index = 0;
        GameCanvas.setScreen(screen);
    }

    public static void setInput(ListState state, String text) {
        // Sets the name that the main menu shows as its title; an empty name shows the default.
        state.name = text;
    }
}
