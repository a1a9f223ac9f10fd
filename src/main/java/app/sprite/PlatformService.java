package app.sprite;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    /**
     * One shared instance, made when the class loads.
     */
    private static final PlatformService service = new PlatformService();

    public static PlatformService getInstance() {
        return service;
    }

    public void submit(String name) {
        // Each request is one line: a word, a space, then the argument; spaces inside the name
        // stay in the line.
        GameServer.send("name " + name);
    }

    public void deleteRecord(int recordId) {
        GameServer.send("delete " + recordId);
    }

    public void setMode(int mode) {
        GameServer.send("mode " + mode);
    }
}
