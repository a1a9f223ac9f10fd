package app2;

import javax.microedition.lcdui.Graphics;

/** A labelled soft key; pressing it runs its action. */
public class SoftKey {
    public String label;
    /**
     * Screen.update runs this without a null check, so a key on a screen needs an action.
     */
    public Callback action;

    public SoftKey(String label, Callback action) {
        this.label = label;
        this.action = action;
    }

    /** Draws the label centred on x, from y down. */
    public void paint(Graphics graphics, int x, int y) {
        Fonts.font.drawString(graphics, label, x, y, 2);
    }
}
