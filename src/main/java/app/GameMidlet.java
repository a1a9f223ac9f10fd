/*
 * Builds the canvas the first time startApp runs, then shows it and starts its loop each time. A
 * later startApp reuses the same canvas, and the canvas's start guard keeps a second loop from
 * starting.
 */
package app;

import javax.microedition.midlet.MIDlet;

/** Starts the game: shows the canvas and runs its loop. */
public class GameMidlet extends MIDlet {
    private GameMain canvas;

    protected void startApp() {
        if (canvas == null) {
            canvas = new GameMain(javax.microedition.lcdui.Display.getDisplay(this));
        }
        javax.microedition.lcdui.Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        canvas.stop();
    }
}
