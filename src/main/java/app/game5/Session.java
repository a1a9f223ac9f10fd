package app.game5;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class Session {
    /**
     * One shared instance, made when the class loads.
     */
    private static final Session session = new Session();

    public static Session current() {
        return session;
    }

    /**
     * Each request is one word, a space and its argument.
     */
    public void setPlayerName(String name) {
        GameServer.send("name " + name);
    }

    public void removeItem(int itemId) {
        GameServer.send("remove " + itemId);
    }

    public void setScreen(int screen) {
        GameServer.send("screen " + screen);
    }
}
