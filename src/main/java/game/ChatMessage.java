package game;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChatMessage {
    public String content;
    public String[] lines;

    /**
     * lines stays null until the message is wrapped for the panel.
     */
    public ChatMessage(String content) {
        this.content = content;
    }
}
