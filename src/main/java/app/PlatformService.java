package app;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    /**
     * One shared instance for the whole game.
     */
    private static final PlatformService service = new PlatformService();

    public static PlatformService instance() {
        return service;
    }

    public void saveName(String name) {
        GameServer.send("name " + name);
    }

    public void removeItem(int itemId) {
        // Each request is a word, a space and the value: removeItem(12) sends "remove 12".
        GameServer.send("remove " + itemId);
    }

    public void openScreen(int screen) {
        GameServer.send("screen " + screen);
    }
}
