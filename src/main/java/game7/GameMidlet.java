/*
 * startApp builds the canvas only once, so a resumed app keeps its game state, then shows it and
 * starts its loop; destroyApp stops that loop.
 */
package game7;

import javax.microedition.midlet.MIDlet;

/** Starts the game: shows the canvas and runs its loop. */
public class GameMidlet extends MIDlet {
    private GameMain canvas;

    protected void startApp() {
        javax.microedition.lcdui.Display display = javax.microedition.lcdui.Display.getDisplay(this);
        if (canvas == null) {
            canvas = new GameMain(display);
        }
        display.setCurrent(canvas);
        canvas.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        canvas.stop();
    }
}
