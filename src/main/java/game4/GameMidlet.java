package game4;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game: shows the canvas and runs its loop. */
public class GameMidlet extends MIDlet {
    private GameCanvas canvas;

    /**
     * The canvas is made only on the first start. Each later start shows it again and calls start,
     * which does nothing while the loop is running.
     */
    protected void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas(Display.getDisplay(this));
        }
        Display.getDisplay(this).setCurrent(canvas);
        canvas.start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // Clearing the running flag lets the loop thread end after its current tick.
        canvas.stop();
    }
}
