package app.game7;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChatMessage {
    public String text;
    /**
     * Stays null until the text is wrapped for the panel.
     */
    public String[] lines;

    public ChatMessage(String text) {
        this.text = text;
    }
}
