/*
 * Action that does nothing when run; the menu argument is ignored.
 */
package unnamed;

public final class ClanNoOpAction
		implements
			ActionListener {

	ClanNoOpAction(ClanMenu clanMenu) {
	}

	public final void execute() {
	}
}
