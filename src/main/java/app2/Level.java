package app2;

/** A level the player can pick, by id. */
public final class Level {
    /**
     * Read as a decimal long from the data file's target lines.
     */
    public long id;

    public Level(long id) {
        this.id = id;
    }
}
