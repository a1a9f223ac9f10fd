/*
 * Confirmed kick: sends the selected member's name to the server, removes them from the panel's
 * list, steps the selection back one, then redraws.
 */
package unnamed;

public final class ClanKickConfirm
		implements
			ActionListener {

	private KickMemberAction owner;


	ClanKickConfirm(KickMemberAction owner) {
		this.owner = owner;
	}

	public final void execute() {
		NetworkClient.getInstance().kickMember(
				((ClanMember) owner.panel.members.elementAt(ClanScreen.selectedIndex)).name);
		owner.panel.members.removeElementAt(ClanScreen.selectedIndex);
		ClanScreen.selectedIndex--;
		GameMain.reset();
		ClanScreen.refresh(owner.panel);
	}
}
