package game7;

/** One world-chat message and its lines wrapped to the panel. */
public final class ChatLine {
    public String text;
    public String[] lines;

    /**
     * lines starts null; only text is set here.
     */
    public ChatLine(String text) {
        this.text = text;
    }
}
