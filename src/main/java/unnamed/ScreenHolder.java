package unnamed;

/**
 * The clan's pages: the game state (which holds the clan menu) and the content page (the
 * ranking). Creating a clan starts here.
 */
public final class ScreenHolder {
    public Game state;
    public Screen content;

    public ScreenHolder(Game state, Screen content) {
        this.state = state;
        this.content = content;
    }

    /** Asks for the new clan's name. */
    public void createClan() {
        // The entered name goes to a NameSubmitAction that holds this holder.
        GameMain.confirm("Nh\u1eadp t\u00ean bang h\u1ed9i", new NameSubmitAction(this));
    }
}
