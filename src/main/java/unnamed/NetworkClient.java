package unnamed;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class NetworkClient {
    /**
     * One shared instance; NetworkManager returns this same one.
     */
    private static final NetworkClient client = new NetworkClient();

    public static NetworkClient getInstance() {
        return client;
    }

    public void kickMember(String name) {
        // Each request is one line: a command word, then its fields separated by single spaces.
        GameServer.send("kick " + name);
    }

    public void join(String name, int gender, int look, int slot, int level) {
        GameServer.send("join " + name + " " + gender + " " + look + " " + slot + " " + level);
    }

    public void createClan(String name) {
        GameServer.send("createClan " + name);
    }

    public void request(int page) {
        GameServer.send("request " + page);
    }

    public void disconnect() {
        GameServer.send("disconnect");
    }
}
