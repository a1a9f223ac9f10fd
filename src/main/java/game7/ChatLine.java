package game7;

/** One world-chat message (id holds its text) and its lines wrapped to the panel. */
public final class Channel {
    public String id;
    public String[] lines;

    public Channel(String id) {
        this.id = id;
    }
}
