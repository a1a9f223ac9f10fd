package app.game10;

/** Takes a list's page state to the name given: the state keeps it. */
public final class Navigator {
    /**
     * Only the name changes; the main menu draws it as its title when it is not empty.
     */
    public static void navigate(ListState screen, String name) {
        screen.name = name;
    }
}
