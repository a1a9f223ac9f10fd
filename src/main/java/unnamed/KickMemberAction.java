/*
 * Opens a confirm dialog naming the member at ClanScreen.selectedIndex; the ClanKickConfirm it
 * hands over reads the list back through this action's panel.
 */
package unnamed;

public final class KickMemberAction implements ActionListener{

    final ClanScreen panel;


    KickMemberAction(ClanScreen clanMemberList) {
        super();
        this.panel = clanMemberList;
    }

    public final void execute() {
        GameMain.confirm(
                "Bạn có chắc muốn mời "
                        + ((ClanMember) this.panel.members.elementAt(ClanScreen.selectedIndex)).name
                        + " khỏi bang không ?", new ClanKickConfirm(this));
    }
}
