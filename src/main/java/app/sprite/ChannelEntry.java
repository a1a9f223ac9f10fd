package app.sprite;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChannelEntry {
    public String text;
    public String[] lines;

    public ChannelEntry(String text) {
        // The rest of a "chat " line of the data file.
        this.text = text;
    }
}
