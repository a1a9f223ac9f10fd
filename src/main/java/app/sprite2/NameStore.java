package app.sprite2;

/** Where the player's name is kept: the main screen's name field. */
public final class NameStore {
    /**
     * This replaces the field's whole text. The main screen uses that text as its title whenever
     * it is not empty.
     */
    public static void save(Panel nameField, String name) {
        nameField.setText(name);
    }
}
