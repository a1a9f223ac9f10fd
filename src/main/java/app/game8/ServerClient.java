package app.game8;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class ServerClient {
    /**
     * One shared client; get always returns this instance.
     */
    private static final ServerClient client = new ServerClient();

    public static ServerClient get() {
        return client;
    }

    public void deleteRecord(int id) {
        GameServer.send("delete " + id);
    }

    public void setState(int state) {
        GameServer.send("state " + state);
    }

    /**
     * The name goes into the line as is, after "name ".
     */
    public void save(String name) {
        GameServer.send("name " + name);
    }
}
