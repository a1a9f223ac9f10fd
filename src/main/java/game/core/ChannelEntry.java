package game.core;

/** One world-chat line and its rows wrapped to the panel. */
public final class ChannelEntry {
    public String title;
    /**
     * Null after loading; only the title is set here.
     */
    public String[] lines;

    public ChannelEntry(String title) {
        this.title = title;
    }
}
