package game.core;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    private static final PlatformService service = new PlatformService();

    public static PlatformService getInstance() {
        return service;
    }

    public void removeItem(int itemId) {
        // Each request is one line: a verb, one space, then its argument.
        GameServer.send("remove " + itemId);
    }

    public void shutdown(int code) {
        GameServer.send("shutdown " + code);
    }

    public void recordInput(String text) {
        GameServer.send("input " + text);
    }
}
