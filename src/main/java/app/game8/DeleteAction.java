/*
 * Deletes the selected list entry: the server deletes its record by serverId, the entry leaves the
 * list, the selection moves back one, the dialog closes and the list reloads.
 */
package app.game8;

public final class DeleteAction implements Command {

    private ItemListScreen owner;

    DeleteAction(ItemListScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        ServerClient.get().deleteRecord(((Actor) owner.list.entries.elementAt(ListState.selected)).serverId);
        owner.list.entries.removeElementAt(ListState.selected);
        ListState.selected--;
        GameMain.closeDialog();
        ListState.reload(owner.list);
    }
}
