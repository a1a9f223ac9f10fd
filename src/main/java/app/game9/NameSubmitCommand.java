package app.game9;

public final class NameSubmitCommand implements ActionHandler {

	private ScreenController owner;

	NameSubmitCommand(ScreenController controller) {
		this.owner = controller;
	}

	/**
	 * An empty name is ignored. The name is sent and saved, then the dialog closes and the state is
	 * reset.
	 */
	public final void execute() {
		String name;
		if(!(name = MainCanvas.textField.input.getText()).equals("")) {
			ServerClient.getInstance().submitName(name);
			SaveManager.save((this.owner).holder.state, name);
			MainCanvas.closeDialog();
			(this.owner).holder.state.index = 0;
			(this.owner).holder.state.mode = 1;
		}

	}
}
