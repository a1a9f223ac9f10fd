/*
 * Deletes the selected save slot: removes its stored record through PlatformService by slotId,
 * drops it from the list, moves the selection up one, then refreshes and rebuilds the list.
 */
package game7;

public final class DeleteEntryAction
    implements Action
{

    DeleteEntryAction(SaveScreen saveScreen)
    {
        owner = saveScreen;
    }

    public final void execute()
    {
        SaveScreen screen;
        PlatformService.getInstance().deleteRecord(((SaveSlot)(screen = owner).state.slots.elementAt(ListController.selected)).slotId);
        screen.state.slots.removeElementAt(ListController.selected);
        // Deleting the first entry leaves the selection at -1.
        ListController.selected--;
        Display.refresh();
        ListController.rebuild(owner.state);
    }

    private SaveScreen owner;
}
