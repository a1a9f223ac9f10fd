/*
 * Action that sends NetworkClient request 2, then shows the clan menu's pages content.
 */
package unnamed;

public final class ShowRankingAction
		implements
			ActionListener {

	private ClanMenu clanPanel;

	ShowRankingAction(ClanMenu clanMenu) {
		this.clanPanel = clanMenu;
	}

	public final void execute() {
		NetworkClient.getInstance().request(2);
		clanPanel.pages.content.show();
	}
}
