package game5;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    /**
     * A single shared instance.
     */
    private static final PlatformService service = new PlatformService();

    public static PlatformService getInstance() {
        return service;
    }

    public void deleteRecord(int entryId) {
        GameServer.send("delete " + entryId);
    }

    public void exit(int code) {
        GameServer.send("exit " + code);
    }

    /**
     * The name follows "name " unchanged, so any spaces in it stay in the line.
     */
    public void submit(String name) {
        GameServer.send("name " + name);
    }
}
