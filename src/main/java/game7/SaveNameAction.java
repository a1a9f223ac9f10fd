/*
 * Saves the name typed in Display.textField, and an empty entry does nothing. Otherwise the name
 * is stored through PlatformService and added to the owner's SaveStore, the display is refreshed,
 * and the store is set to index 0 in mode 1.
 */
package game7;

public final class SaveNameAction
    implements Action
{

    SaveNameAction(NameEntry owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        String name;
        if(!(name = Display.textField.input.getText()).equals(""))
        {
            PlatformService.getInstance().storeName(name);
            SaveStore.add(owner.state.store, name);
            Display.refresh();
            owner.state.store.index = 0;
            owner.state.store.mode = 1;
        }
    }

    private NameEntry owner;
}
