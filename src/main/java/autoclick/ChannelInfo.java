package autoclick;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChannelInfo {
    public String text;
    public String[] lines;

    public ChannelInfo(String text) {
        this.text = text;
    }
}
