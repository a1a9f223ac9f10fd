package app2;

public final class ActionRunner implements Callback {
    ActionRunner(ActionOwner actionOwner) {
    }

    /**
     * Stores slot 2 first, so the reset and flush run after it.
     */
    public final void execute() {
        Storage.getInstance().setSlot((byte) 2);
        GameCanvas.resetState();
        GameCanvas.draw.flush();
    }
}
