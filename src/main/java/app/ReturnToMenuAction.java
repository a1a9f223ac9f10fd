package app;

/**
 * Callback that requests screen 2 and resets the owner's navigator.
 */
public final class ReturnToMenuAction implements ResultCallback {

    private MainScreen owner;

    ReturnToMenuAction(MainScreen owner) {
        this.owner = owner;
    }

    /** Opens screen 2 and resets the navigator. */
    public final void perform() {
        // Screen 2 is requested before the navigator is reset.
        PlatformService.instance().openScreen(2);
        owner.state.navigator.reset();
    }
}
