package app.sprite2;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChannelMessage {
    public String message;
    /**
     * Null until the message is wrapped for the panel.
     */
    public String[] lines;

    public ChannelMessage(String message) {
        this.message = message;
    }
}
