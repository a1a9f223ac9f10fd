package game7;

/** The fonts under the name the chat list uses; TextRenderer holds them. */
public final class Assets {
    /**
     * Same objects as TextRenderer's fields, read once when this class loads.
     */
    public static final TextRenderer font = TextRenderer.font;
    public static final TextRenderer smallFont = TextRenderer.smallFont;
}
