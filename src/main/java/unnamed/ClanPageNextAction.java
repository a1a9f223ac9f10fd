/*
 * Action that passes its stored clan menu to ClanMenu.pageNext when run.
 */
package unnamed;

public final class ClanPageNextAction
		implements
			ActionListener {

	private ClanMenu clanPanel;


	ClanPageNextAction(ClanMenu clanMenu) {
		this.clanPanel = clanMenu;
	}

	public final void execute() {
		ClanMenu.pageNext(this.clanPanel);
	}
}
