/*
 * Empty text does nothing and keeps the dialog open. Otherwise it sends and applies the name,
 * hides the dialog and resets the menu to stage 1, selection 0.
 */
package game.core2;

public final class NameConfirmAction implements Action
{
	NameConfirmAction(NameEntry nameEntry)
	{
		this.nameEntry = nameEntry;
	}

	public final void perform()
	{
		String name;
		if (!(name = GameMain.textField.input.getText()).equals(""))
		{
			PlatformService.getInstance().sendName(name);

			NameUtil.apply(this.nameEntry.mainScreen.menu, name);

			GameMain.hideDialog();

			this.nameEntry.mainScreen.menu.selection = 0;
			this.nameEntry.mainScreen.menu.stage = 1;
		}
	}

	private NameEntry nameEntry;
}
