package app;

/** The main screen's way back: reset shows it again at its first entry and first step. */
public final class Navigator {
    private MainScreen screen;

    Navigator(MainScreen screen) {
        this.screen = screen;
    }

    public void reset() {
        // Cursor and step are reset before setScreen, so enter sees the first entry.
        screen.state.selected = 0;
        screen.state.step = 0;
        GameMain.setScreen(screen);
    }

    public static void setName(ListState state, String name) {
        state.name = name;
    }
}
