package app2;

/** A level the player can pick, by id. */
public final class Target {
    public long id;

    public Target(long id) {
        this.id = id;
    }
}
