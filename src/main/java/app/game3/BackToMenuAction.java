package app.game3;

/** The soft key that leaves a screen: back to the main menu, shown again from its top entry. */
public final class BackToMenuAction implements ActionListener {
    /**
     * The screen is not kept; confirming always goes to the menu.
     */
    BackToMenuAction(Screen screen) {
    }

    public final void onConfirm() {
        GameCanvas.setScreen(GameCanvas.menu);
    }
}
