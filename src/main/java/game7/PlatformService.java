package game7;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class GameCore {
    private static final GameCore core = new GameCore();
    public byte mode;
    public int score;

    public static GameCore get() {
        return core;
    }

    public static GameCore getInstance() {
        return core;
    }

    public void deleteRecord(int slotId) {
        GameServer.send("delete " + slotId);
    }

    public void sendCommand(int command) {
        GameServer.send("command " + command);
    }

    public void setMode(byte mode) {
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
