package game.core2;

/** One world-chat message and its lines wrapped to the panel. */
public final class Channel {
    public String text;
    public String[] lines;

    public Channel(String text) {
        this.text = text;
    }
}
