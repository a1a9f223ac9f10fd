package app.game7;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class Session {
    /**
     * One shared instance serves the whole game.
     */
    private static final Session session = new Session();

    public static Session get() {
        return session;
    }

    public void sendName(String name) {
        // The name is appended as is, so any spaces in it become part of the line.
        GameServer.send("name " + name);
    }

    public void sendClose(int itemId) {
        GameServer.send("close " + itemId);
    }

    public void changeScreen(int screen) {
        GameServer.send("screen " + screen);
    }
}
