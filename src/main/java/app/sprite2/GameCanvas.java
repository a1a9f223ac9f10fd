/*
 * The constructor records the display and this instance in statics, sizes the screen, reads the
 * data file into the shared tables and shows the main screen. A separate thread ticks the game
 * under the canvas lock, then repaints and sleeps; key and pointer callbacks take the same lock,
 * so input never lands mid-tick. editText and showForm hand the display to another screen, and any
 * command there brings the canvas back.
 */
package app.sprite2;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas: full screen, it reads the data file once, sets the keys and pointer fields
 * of GameMain and runs the loop about 20 times a second.
 */
public final class GameCanvas extends GameMain implements Runnable, CommandListener {
    private static Display display;
    private static GameCanvas canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    private volatile boolean running;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        GameCanvas.display = display;
        canvas = this;
        // Set before GameWorld is built, whose constructor places the player and targets from
        // width and height.
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        // Loads only while no chat line is stored, so a second canvas does not append the file
        // again.
        if (GameWorld.worldMessages.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/app/sprite2/data.txt");
                GameWorld.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gameState = new GameWorld();
        mainScreen = new MainScreen();
        setScreen(mainScreen);
    }

    /** Opens the phone's text editor on the field; OK comes back to the game. */
    public static void editText(TextBox box) {
        box.addCommand(OK);
        box.setCommandListener(canvas);
        display.setCurrent(box);
    }

    /** Shows a form (the brightness form) with OK to come back. */
    public static void showForm(Form form) {
        form.addCommand(OK);
        form.setCommandListener(canvas);
        display.setCurrent(form);
    }

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    protected synchronized void Paint(Graphics g) {
        // dialog is volatile and may be cleared by another thread, so it is read once into a
        // local.
        BaseDialog d = dialog;
        if (d != null) {
            d.render(g);
        } else {
            screen.paint(g);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            synchronized (this) {
                // tick runs under the same lock as input and Paint; the 50 ms sleep gives a bit
                // under 20 ticks a second.
                tick();
            }
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Example: a key whose game action is DOWN gives 8; digits are checked first, so a keypad
     * digit always maps to itself.
     */
    private static int keyIndex(int keyCode, int action) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        if (keyCode == -6) {
            return SOFT_LEFT;
        }
        if (keyCode == -7) {
            return SOFT_RIGHT;
        }
        switch (action) {
            case UP:
                return 2;
            case DOWN:
                return 8;
            case LEFT:
                return 4;
            case RIGHT:
                return 6;
            case FIRE:
                return 5;
        }
        return -1;
    }

    protected synchronized void keyPressed(int keyCode) {
        int key = keyIndex(keyCode, getGameAction(keyCode));
        if (key >= 0) {
            // The flag stays set until a screen clears it or the keys are reset.
            keys[key] = true;
            BaseDialog d = dialog;
            if (d != null) {
                d.handleKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pressY = y;
        pointerDown = true;
    }

    protected synchronized void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected synchronized void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerReleased = true;
    }
}
