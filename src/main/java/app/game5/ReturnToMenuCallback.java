/*
 * Sets the session screen to 2 and shows the owner's menu view.
 */
package app.game5;

public final class ReturnToMenuCallback implements Callback {
    private MainMenu owner;

    ReturnToMenuCallback(final MainMenu owner) {
        this.owner = owner;
    }

    @Override
	public final void onConfirm() {
        Session.current().setScreen(2);
        this.owner.menu.view.show();
    }
}
