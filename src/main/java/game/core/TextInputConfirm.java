package game.core;

public final class TextInputConfirm implements Action {
	private Owner screen;
	TextInputConfirm(Owner screen) {
		this.screen = screen;
	}

	/**
	 * Empty input does nothing. Otherwise the text is recorded and handed to Navigator, and the
	 * state restarts at index 0, phase 1.
	 */
	public final void perform() {
		String s = GameCanvas.textField.input.getText();
		if (!s.equals("")) {
			PlatformService service = PlatformService.getInstance();
			service.recordInput(s);
			Navigator.setInput((screen).container.state, s);
			GameCanvas.refresh();
			(screen).container.state.index = 0;
			(screen).container.state.phase = 1;
		}
	}
}
