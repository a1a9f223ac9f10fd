package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Character creation: keys 4/6 pick the class, 2/8 the look, 5 asks for the name (the dialog's
 * text field becomes the name input). Left soft key: refresh the name input; right: exit.
 */
public final class CharacterCreationScreen extends Screen {
    public static CharacterCreationScreen instance;
    /** The looks of each class, read from the data file. */
    public static ImageEntry[][] characters;
    /**
     * Static, so the chosen look outlives the screen. It goes back to 0 whenever the class
     * changes.
     */
    public static int slot;
    public static int level = 1;
    public int selected;
    public InputField nameInput = new InputField();

    public CharacterCreationScreen() {
        okButton = new Button("L\u00e0m m\u1edbi", new RefreshAction(this));
        closeButton = new Button("Tho\u00e1t", new ExitAction(this));
    }

    public void askName() {
        GameMain.confirm("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new NameConfirmAction(this));
        // Taken after confirm, so the name typed into the dialog's field shows up in paint.
        nameInput = GameMain.textField;
    }

    public final void tick() {
        // Counted before any class change. Only the look keys use this value, and they never
        // change the class in the same tick.
        int looks = characters[selected].length;
        if (GameMain.keyState[6] || GameMain.keyState[4]) {
            // Adding the length minus 1 steps back without going negative, so from class 0 it goes
            // to the last class.
            selected = (selected + (GameMain.keyState[6] ? 1 : characters.length - 1)) % characters.length;
            // The new class starts at its first look, which keeps slot within that class's looks.
            slot = 0;
        } else if (GameMain.keyState[8] || GameMain.keyState[2]) {
            slot = (slot + (GameMain.keyState[8] ? 1 : looks - 1)) % looks;
        } else if (GameMain.keyState[5]) {
            askName();
        }
        // All the handled keys are cleared together, so one press acts only once.
        GameMain.keyState[2] = GameMain.keyState[4] = GameMain.keyState[5] = GameMain.keyState[6] = GameMain.keyState[8] = false;
        super.tick();
        // A cleared instance (ExitAction) leaves for the main menu.
        if (instance != this) {
            GameMain.menu.show();
        }
    }

    public void paint(Graphics g) {
        Utils.drawBox(g, 0, 0, GameMain.width, GameMain.height);
        TextRenderer.font.drawString(g, "T\u1ea1o nh\u00e2n v\u1eadt", GameMain.centerX, 6, 2);
        // Relies on characters being loaded and on slot being within the selected class's looks.
        TextRenderer.font.drawString(g, "L\u1edbp " + selected + "  ki\u1ec3u " + slot + " (#" + characters[selected][slot].id + ")", 10, 30, 0);
        TextRenderer.font.drawString(g, "C\u1ea5p " + level, 10, 48, 0);
        TextRenderer.font.drawString(g, "T\u00ean: " + nameInput.getText(), 10, 66, 0);
        TextRenderer.font.drawString(g, "5: \u0111\u1eb7t t\u00ean", 10, 90, 0);
        super.paint(g);
    }
}
