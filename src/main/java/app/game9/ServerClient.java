package app.game9;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class ServerClient {
    private static final ServerClient instance = new ServerClient();

    public static ServerClient getInstance() {
        return instance;
    }

    public void setMode(int mode) {
        // Each request is one text line: a word, a space, then the value.
        GameServer.send("mode " + mode);
    }

    public void submitName(String name) {
        // The name is sent as it is, spaces included.
        GameServer.send("name " + name);
    }

    /** Deletes the item with this id. */
    public void deleteItem(int id) {
        GameServer.send("delete " + id);
    }
}
