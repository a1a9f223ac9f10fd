/*
 * Action that calls refresh on the clan menu given at construction.
 */
package unnamed;

public final class ClanRefreshAction
		implements
			ActionListener {

	private ClanMenu clanPanel;


	ClanRefreshAction(ClanMenu clanMenu) {
		this.clanPanel = clanMenu;
	}

	public final void execute() {
		clanPanel.refresh();
	}
}
