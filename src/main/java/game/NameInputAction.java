/*
 * Callback that reads the shared text field. Non-empty text is submitted through PlatformService,
 * stored with NameStore, and the main screen state moves to mode 0, page 1; empty text does
 * nothing.
 */
package game;

public final class NameInputAction
    implements Callback
{

    NameInputAction(NameEntry nameEntry)
    {
        this.nameEntry = nameEntry;
    }

    public final void run()
    {
        String s = GameCanvas.textField.input.getText();
        if(!s.equals(""))
        {
            PlatformService.instance().submit(s);
            NameStore.setName(nameEntry.mainScreen.state, s);
            GameCanvas.reset();
            nameEntry.mainScreen.state.mode = 0;
            nameEntry.mainScreen.state.page = 1;
        }
    }

    private NameEntry nameEntry;
}
