package game7;

public final class DeleteEntryAction
    implements Action
{

    DeleteEntryAction(SaveScreen saveScreen)
    {
        owner = saveScreen;
    }

    /**
     * Deletes the stored record before the list entry; the selection then drops by one, to -1 when
     * the first entry is deleted.
     */
    public final void execute()
    {
        SaveScreen savescreen;
        GameCore.getInstance().deleteRecord(((SaveSlot)(savescreen = owner).state.slots.elementAt(ListController.selected)).slotId);
        savescreen.state.slots.removeElementAt(ListController.selected);
        ListController.selected--;
        Display.refresh();
        ListController.rebuild(owner.state);
    }

    private SaveScreen owner;
}
