/*
 * Confirms text entry: non-empty text is recorded with the platform service and passed to the
 * navigator, then the main screen state is reset to index 0 and phase 1.
 */
package game.core;

public final class TextInputConfirm implements Action {
	private NameEntry nameEntry;
	TextInputConfirm(NameEntry nameEntry) {
		this.nameEntry = nameEntry;
	}

	public final void perform() {
		String s = GameCanvas.textField.input.getText();
		// Empty input does nothing.
		if (!s.equals("")) {
			PlatformService service = PlatformService.getInstance();
			service.recordInput(s);
			Navigator.setInput((nameEntry).mainScreen.state, s);
			GameCanvas.refresh();
			(nameEntry).mainScreen.state.index = 0;
			(nameEntry).mainScreen.state.phase = 1;
		}
	}
}
