package game4;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChatMessage {
    public String message;
    /**
     * Null until ChannelScreen.buildLines wraps the message.
     */
    public String[] lines;

    public ChatMessage(String message) {
        this.message = message;
    }
}
