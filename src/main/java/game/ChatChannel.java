package game;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChatChannel {
    public String content;
    public String[] lines;

    public ChatChannel(String content) {
        this.content = content;
    }
}
