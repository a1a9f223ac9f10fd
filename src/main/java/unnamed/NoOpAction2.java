package unnamed;

/**
 * Listener that does nothing when executed; the menu argument is ignored.
 */
public final class NoOpAction2
		implements
			ActionListener {

	NoOpAction2(ClanMenu clanMenu) {
	}

	public final void execute() {
	}
}
