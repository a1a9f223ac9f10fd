package game7;

import java.util.Vector;

/** The names the player entered, newest first, and the save slots the server keeps (data file). */
public final class SaveStore {
    /**
     * Static and shared by every store; MainMenu copies these slots into its own state.
     */
    public static Vector slots = new Vector();
    public Vector names = new Vector();
    public int index;
    public int mode;

    public static void add(SaveStore store, String name) {
        // The newest name goes to index 0.
        store.names.insertElementAt(name, 0);
    }
}
