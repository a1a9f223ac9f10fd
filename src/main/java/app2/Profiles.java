package app2;

/** The player's profile: name, save slot and step. */
public final class Profiles {
    /**
     * Starts as an empty string, not null; slot and step start at 0.
     */
    public String name = "";
    public int slot;
    public int step;

    public static void setName(Profiles profile, String name) {
        profile.name = name;
    }
}
