package unnamed;

public final class NameSubmitAction
		implements
			ActionListener {

	private ScreenHolder holder;


	NameSubmitAction(ScreenHolder holder) {
		this.holder = holder;
	}

	public final void execute() {
		String str;
		// Empty input does nothing. Otherwise the clan is created and saved before the view
		// resets.
		if (!(str = GameMain.textField.input.getText()).equals("")) {
			NetworkClient.getInstance().createClan(str);
			SaveStore.save((holder.state).view, str);
			GameMain.reset();
			(holder.state).view.mode = 0;
			(holder.state).view.page = 1;
		}
	}
}
