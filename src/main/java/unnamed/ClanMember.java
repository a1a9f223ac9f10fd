package unnamed;

/** A member of the player's clan. */
public final class ClanMember {
    public String name;

    public ClanMember(String name) {
        // Stored as given; ClanScreen and ClanMenu print it in their rows.
        this.name = name;
    }
}
