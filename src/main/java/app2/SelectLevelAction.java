package app2;

public final class TargetApplier implements Callback {
    private final Target target;

    TargetApplier(TargetOwner targetOwner, Target target) {
        this.target = target;
    }

    public final void execute() {
        // Target id is cast to int and stored as the level, then the screen refreshes.
        Storage.getInstance().setLevel((int) this.target.id);
        GameCanvas.refreshScreen();
    }
}
