package app.sprite2;

/** Where the player's name is kept: the main screen's name field. */
public final class Navigator {
    public static void saveName(Panel nameField, String name) {
        nameField.setText(name);
    }
}
