package game6;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class GameSettings {
    private static final GameSettings instance = new GameSettings();

    public static GameSettings getInstance() {
        return instance;
    }

    public void setState(int state) {
        GameServer.send("state " + state);
    }

    public void saveName(String name) {
        GameServer.send("name " + name);
    }

    public void deleteRecord(int recordId) {
        GameServer.send("delete " + recordId);
    }
}
