package app.sprite;

// Sends mode 2 to the platform service and closes the owner's menu panel.
public final class ExitAction implements Action {
    private MainScreen owner;

    ExitAction(MainScreen owner) {
        this.owner = owner;
    }

    public void onConfirm() {
        // Mode 2 is sent before the menu panel closes.
        PlatformService.getInstance().setMode(2);
        owner.menu.list.close();
    }
}
