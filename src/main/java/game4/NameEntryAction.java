/*
 * Handles confirmation of the name prompt: a non-empty text from the shared text field is sent to
 * Service and set on the parent's entry, the dialog closes and the entry is reset; empty text does
 * nothing.
 */
package game4;

public final class NameEntryAction implements Action {
	private NamePrompt prompt;

	public final void onConfirm() {
		String name;
		if (!(name = GameCanvas.textField.input.getString()).equals("")) {
			Service.getInstance().sendName(name);
			NameHelper.setName(this.prompt.parent.entry, name);
			GameCanvas.closeDialog();
			this.prompt.parent.entry.index = 0;
			this.prompt.parent.entry.state = 1;
		}
	}

	NameEntryAction(NamePrompt prompt) {
		this.prompt = prompt;
	}
}
