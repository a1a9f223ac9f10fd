/*
 * Action that passes its stored clan menu to ClanMenu.pageBack when run.
 */
package unnamed;

public final class ClanPageBackAction
		implements
			ActionListener {

	private ClanMenu clanPanel;


	ClanPageBackAction(ClanMenu clanMenu) {
		this.clanPanel = clanMenu;
	}

	public final void execute() {
		ClanMenu.pageBack(this.clanPanel);
	}
}
