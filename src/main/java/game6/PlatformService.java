package game6;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    /**
     * One shared instance. Every request is a keyword, a space and the value, e.g. "state 3" or
     * "delete 12".
     */
    private static final PlatformService instance = new PlatformService();

    public static PlatformService getInstance() {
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
