package unnamed;

public final class NameSubmitAction
		implements
			ActionListener {

	private ScreenHolder holder;


	NameSubmitAction(ScreenHolder holder) {
		this.holder = holder;
	}

	public final void execute() {
		String name;
		// Empty input does nothing. Otherwise the clan is created and saved before the clan menu
		// resets.
		if (!(name = GameMain.textField.input.getText()).equals("")) {
			NetworkClient.getInstance().createClan(name);
			SaveStore.save((holder.state).clanMenu, name);
			GameMain.reset();
			(holder.state).clanMenu.mode = 0;
			(holder.state).clanMenu.page = 1;
		}
	}
}
