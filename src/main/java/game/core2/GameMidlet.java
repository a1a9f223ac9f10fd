/*
 * Shows the game canvas and starts its loop thread, and destroying the app stops the loop.
 */
package game.core2;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game: shows the canvas and runs its loop. */
public class GameMidlet extends MIDlet {
    private GameMain canvas;

    protected void startApp() {
        // startApp runs again after a pause, so the canvas is built only on the first call.
        if (canvas == null) {
            canvas = new GameMain(Display.getDisplay(this));
        }
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        canvas.stop();
    }
}
