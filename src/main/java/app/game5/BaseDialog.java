package app.game5;

import javax.microedition.lcdui.Graphics;

public abstract class BaseDialog extends Widget
{
    @Override
    public void paint(final Graphics g) {
        super.paint(g);
    }
    
    /**
     * Keys are ignored; a dialog that reads keys overrides this.
     */
    @Override
    public void onKey(final int keyCode) {
    }
    
    @Override
    public void update() {
        // Calls Widget's handleButtons each tick; subclasses overriding update() repeat it, as
        // MessageDialog does.
        super.handleButtons();
    }
}
