package app.game3;

public final class ExitAction implements ActionListener {
	private Menu owner;

	ExitAction(Menu owner) {
		this.owner = owner;
	}

	/**
	 * Sends command 2, then runs the dialog's ok action. owner.exitItem must already be set.
	 */
	public final void onConfirm() {
		GameService.get().command(2);
		this.owner.exitItem.okAction.onConfirm();
	}
}
