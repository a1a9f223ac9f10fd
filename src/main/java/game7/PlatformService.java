/*
 * Sends the game's requests to the server as one text line each, a keyword followed by its value,
 * through a single shared instance.
 */
package game7;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    /**
     * get and getInstance both return this one object.
     */
    private static final PlatformService instance = new PlatformService();
    public byte mode;
    public int score;

    public static PlatformService get() {
        return instance;
    }

    public static PlatformService getInstance() {
        return instance;
    }

    public void deleteRecord(int slotId) {
        GameServer.send("delete " + slotId);
    }

    public void sendCommand(int command) {
        GameServer.send("command " + command);
    }

    public void setMode(byte mode) {
        // The mode and score setters keep the value locally before sending it.
        this.mode = mode;
        GameServer.send("mode " + mode);
    }

    public void storeName(String name) {
        GameServer.send("name " + name);
    }

    public void setScore(int score) {
        this.score = score;
        GameServer.send("score " + score);
    }
}
