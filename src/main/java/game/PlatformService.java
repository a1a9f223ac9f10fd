package game;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    private static final PlatformService service = new PlatformService();

    public static PlatformService instance() {
        return service;
    }

    /**
     * Each request is one line: a word, a space and its argument.
     */
    public void release(int itemId) {
        GameServer.send("release " + itemId);
    }

    public void sendCommand(int command) {
        GameServer.send("command " + command);
    }

    /**
     * The name goes in as typed, so everything after the first space is the name.
     */
    public void submit(String name) {
        GameServer.send("name " + name);
    }
}
