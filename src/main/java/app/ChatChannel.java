package app;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChatChannel {
    public String text;
    public String[] lines;

    public ChatChannel(String text) {
        this.text = text;
    }
}
