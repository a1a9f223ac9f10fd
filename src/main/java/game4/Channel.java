package game4;

/** One world-chat message and its lines wrapped to the panel. */
public final class Channel {
    public String message;
    public String[] lines;

    public Channel(String message) {
        this.message = message;
    }
}
