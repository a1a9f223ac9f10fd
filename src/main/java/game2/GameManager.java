package game2;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class GameManager {
    /**
     * One shared instance. Each call sends one line: a keyword, a space and the value.
     */
    private static final GameManager manager = new GameManager();

    public static GameManager get() {
        return manager;
    }

    public void recordName(String name) {
        GameServer.send("name " + name);
    }

    public void removeRecord(int recordId) {
        GameServer.send("remove " + recordId);
    }

    public void setScreen(int screen) {
        GameServer.send("screen " + screen);
    }
}
