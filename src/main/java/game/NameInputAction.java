package game;

public final class NameInputAction
    implements Callback
{

    NameInputAction(Owner chargeData)
    {
        this.chargeData = chargeData;
    }

    /**
     * Empty input is ignored. Otherwise the name is submitted and stored, and the screen returns
     * to mode 0, page 1.
     */
    public final void run()
    {
        String s = GameCanvas.textField.input.getText();
        if(!s.equals(""))
        {
            PlatformService.instance().submit(s);
            NameStore.setName(chargeData.owner.state, s);
            GameCanvas.reset();
            chargeData.owner.state.mode = 0;
            chargeData.owner.state.page = 1;
        }
    }

    private Owner chargeData;
}
