/*
 * Builds the single canvas, reads the world data from the jar only while World.chatMessages is
 * empty, then creates the World and the main menu. The thread started by start() calls tick() and
 * repaint() every 50 ms while running is set. tick runs while holding the canvas lock. paint and
 * the key and pointer callbacks are synchronized on it too, so input does not change the shared
 * state in the middle of a tick. Each tick gives input to the dialog if one is open, and otherwise
 * to the current screen. It then advances the World unless it is paused.
 */
package app.game8;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas: full screen, it reads the data file once, shows the main menu and runs the
 * dialog (if any) or the current screen, then the battle field, about 20 times a second. Its
 * state is GameMain's.
 */
public final class GameCanvas extends GameMain implements Runnable, CommandListener {
    private static Display display;
    private static GameCanvas canvas;
    /**
     * Added to each text box handed to editText, so the editor has a way back to the game.
     */
    private static final Command OK = new Command("OK", Command.OK, 1);
    private volatile boolean running;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        GameCanvas.display = display;
        canvas = this;
        // The size is read after switching to full screen.
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth / 2;
        // The file is read only once. A later canvas finds the messages already loaded and skips
        // it. A missing or broken file is printed, and the game still starts.
        if (World.chatMessages.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/app/game8/data.txt");
                World.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gameState = new World();
        mainScreen = new MainScreen();
        setScreen(mainScreen);
    }

    /** Opens the phone's text editor on the field; OK comes back to the game. */
    public static void editText(TextBox box) {
        box.addCommand(OK);
        box.setCommandListener(canvas);
        display.setCurrent(box);
    }

    /**
     * Any command from the text box brings the canvas back, and what was typed stays in the field.
     */
    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    /** One tick of the loop. */
    public static void tick() {
        // An open dialog takes all per-tick input, and the screen under it gets none.
        if (dialog != null) {
            dialog.update();
        } else {
            screen.handleInput();
        }
        if (!gameState.paused) {
            gameState.tick();
        }
        // pointerReleased lasts exactly one tick, so a release that nothing consumed does not fire
        // later.
        pointerReleased = false;
    }

    protected synchronized void paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        } else {
            screen.render(g);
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
        // stop() only clears running, so the loop ends after its current tick and sleep.
        while (running) {
            synchronized (this) {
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
     * Maps a key to its slot in keys. Digits map to their own index, -6 and -7 map to the soft
     * keys, and anything else maps by game action, so up becomes 2, like the digit 2. Unmatched
     * keys give -1 and are ignored.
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
            keys[key] = true;
            // An open dialog is also handed the key at once, besides the flag that the next tick
            // reads.
            if (dialog != null) {
                dialog.handleKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        // pointerPressY keeps where the press began, while pointerY follows drags.
        pointerPressY = y;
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
