package app.game9;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class SoundManager {
    private static final SoundManager instance = new SoundManager();

    public static SoundManager getInstance() {
        return instance;
    }

    public void setMode(int mode) {
        GameServer.send("mode " + mode);
    }

    public void record(String name) {
        GameServer.send("name " + name);
    }

    /** Deletes the item with this id. */
    public void stop(int id) {
        GameServer.send("delete " + id);
    }
}
