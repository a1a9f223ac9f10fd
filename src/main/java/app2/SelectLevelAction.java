package app2;

public final class SelectLevelAction implements Callback {
    private final Level level;

    /**
     * The screen argument is not kept; only the level is.
     */
    SelectLevelAction(LevelScreen screen, Level level) {
        this.level = level;
    }

    public final void execute() {
        // Level id is cast to int and stored as the level, then the screen refreshes.
        PlatformService.getInstance().setLevel((int) this.level.id);
        // Runs after setLevel, so the refreshed screen shows the level just stored.
        GameCanvas.refreshScreen();
    }
}
