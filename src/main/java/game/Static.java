package game;

import java.util.Vector;

/**
 * The class registry: each class registers its id once, from its static initializer.
 */
public final class Static {
    public static final Vector ids = new Vector();

    public static void regClass(int id) {
        // Duplicates are kept, so registering twice adds the id twice.
        ids.addElement(new Integer(id));
    }
}
