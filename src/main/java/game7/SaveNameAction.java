package game7;

public final class SaveNameAction
    implements Action
{

    SaveNameAction(Owner owner1)
    {
        owner = owner1;
    }

    public final void execute()
    {
        String s;
        // An empty name does nothing; otherwise the list resets to its first entry in mode 1.
        if(!(s = Display.textField.input.getText()).equals(""))
        {
            GameCore.getInstance().storeName(s);
            SaveStore.add(owner.state.store, s);
            Display.refresh();
            owner.state.store.index = 0;
            owner.state.store.mode = 1;
        }
    }

    private Owner owner;
}
