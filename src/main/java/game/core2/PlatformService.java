package game.core2;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    private static final PlatformService service = new PlatformService();

    public static PlatformService getInstance() {
        return service;
    }

    public void sendDelete(int key) {
        // Each request is one line with a verb, a space and the argument, for example "delete 12".
        GameServer.send("delete " + key);
    }

    public void sendName(String name) {
        GameServer.send("name " + name);
    }

    public void sendAction(int action) {
        GameServer.send("action " + action);
    }
}
