package app;

/** A full screen of the canvas: enter runs when it is shown, exit goes back to the main menu. */
public abstract class Scene extends BaseScreen {
    public void enter() {
    }

    public void exit() {
        GameMain.setScreen(GameMain.mainScreen);
    }

    public void update() {
        // The base screen's update runs for every scene that does not override this.
        updateScreen();
    }
}
