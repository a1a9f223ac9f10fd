package app.game8;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class GameManager {
    private static final GameManager manager = new GameManager();

    public static GameManager get() {
        return manager;
    }

    public void deleteRecord(int id) {
        GameServer.send("delete " + id);
    }

    public void setState(int state) {
        GameServer.send("state " + state);
    }

    public void save(String name) {
        GameServer.send("name " + name);
    }
}
