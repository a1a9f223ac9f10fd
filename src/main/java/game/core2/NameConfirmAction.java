package game.core2;

public final class NameConfirmAction implements Action
{
	NameConfirmAction(Owner owner)
	{
		this.screen = owner;
	}

	public final void perform()
	{
		String name;
		// Empty input does nothing and leaves the dialog open.
		if (!(name = GameMain.textField.input.getText()).equals(""))
		{
			PlatformService.getInstance().sendName(name);

			NameUtil.apply(this.screen.slotList.menu, name);

			GameMain.hideDialog();

			// The menu restarts at entry 0 in stage 1.
			this.screen.slotList.menu.selection = 0;
			this.screen.slotList.menu.stage = 1;
		}
	}

	private Owner screen;
}
