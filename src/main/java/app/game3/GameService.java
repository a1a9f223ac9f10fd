package app.game3;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class GameService {
    /**
     * One shared instance serves all callers.
     */
    private static final GameService service = new GameService();

    public static GameService get() {
        return service;
    }

    /**
     * Each request is one line of a verb and an argument, e.g. "drop 42" for item 42.
     */
    public void dropItem(int itemId) {
        GameServer.send("drop " + itemId);
    }

    public void command(int command) {
        GameServer.send("command " + command);
    }

    public void submitName(String name) {
        GameServer.send("name " + name);
    }
}
