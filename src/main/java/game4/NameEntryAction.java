package game4;

public final class NameEntryAction implements Action {
	private Owner screen;

	public final void onConfirm() {
		String name;
		// Empty input does nothing and leaves the dialog open.
		if (!(name = GameCanvas.textField.input.getString()).equals("")) {
			Service.getInstance().sendName(name);
			NameHelper.setName(this.screen.parent.entry, name);
			GameCanvas.closeDialog();
			this.screen.parent.entry.index = 0;
			this.screen.parent.entry.state = 1;
		}
	}

	NameEntryAction(Owner owner) {
		this.screen = owner;
	}
}
