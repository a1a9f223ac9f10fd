package app.sprite2;

/** The dialog's font under the name the dialog uses; Fonts holds it. */
public final class Assets {
    /**
     * The same object as Fonts.titleFont, not a copy.
     */
    public static final Fonts font = Fonts.titleFont;
}
