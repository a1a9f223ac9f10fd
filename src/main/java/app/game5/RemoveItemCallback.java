/*
 * Deletes the selected item from the session and from the owner's list, moves the selection back
 * one, closes the dialog and rebuilds the list.
 */
package app.game5;

public final class RemoveItemCallback implements Callback
{
    private ItemListScreen owner;
    
    RemoveItemCallback(final ItemListScreen owner) {
        this.owner = owner;
    }
    
    @Override
	public final void onConfirm() {
        Session.current().removeItem(((Sprite)this.owner.list.items.elementAt(NavState.selected)).itemId);
        this.owner.list.items.removeElementAt(NavState.selected);
        // At selection 0 this leaves -1.
        --NavState.selected;
        GameCanvas.closeDialog();
        NavState.rebuild(this.owner.list);
    }
}
