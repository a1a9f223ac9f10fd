/*
 * Deletes the selected list entry: removes the Fighter's record through PlatformService by
 * recordId, drops it from the container, moves ListState.selectedIndex back one and refreshes
 * canvas and list.
 */
package game6;

public final class DeleteItemAction implements Action {
    private ListScreen screen;

    DeleteItemAction(ListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        PlatformService.getInstance().deleteRecord(((Fighter)this.screen.container.children.elementAt(ListState.selectedIndex)).recordId);
        this.screen.container.children.removeElementAt(ListState.selectedIndex);
        --ListState.selectedIndex;
        GameCanvas.refresh();
        ListState.refresh(this.screen.container);
    }
}
