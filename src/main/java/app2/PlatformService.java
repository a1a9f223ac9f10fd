package app2;

import server.GameServer;

/**
 * The game's requests to its server, each built as one line and handed to the server stand-in.
 * It keeps the level it last sent, for the level screen to show.
 */
public final class PlatformService {
    /**
     * Made once, up front; get and getInstance return this same object.
     */
    private static final PlatformService instance = new PlatformService();
    public int level;

    public static PlatformService get() {
        return instance;
    }

    public static PlatformService getInstance() {
        return instance;
    }

    public void setSlot(byte slot) {
        GameServer.send("slot " + slot);
    }

    public void setState(int state) {
        GameServer.send("state " + state);
    }

    public void removeRecord(int id) {
        // Each request is one line of text: removeRecord(7) sends remove 7.
        GameServer.send("remove " + id);
    }

    public void saveName(String name) {
        GameServer.send("name " + name);
    }

    public void setLevel(int level) {
        // Stored before sending, so the level screen reads the value just chosen.
        this.level = level;
        GameServer.send("level " + level);
    }
}
