package game4;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class Service {
    private static final Service instance = new Service();

    public static Service getInstance() {
        return instance;
    }

    /**
     * Every request is one text line: a verb, a space, then the value, such as "delete 7".
     */
    public void deleteItem(int id) {
        GameServer.send("delete " + id);
    }

    public void sendName(String name) {
        GameServer.send("name " + name);
    }

    public void sendCommand(int command) {
        GameServer.send("command " + command);
    }
}
