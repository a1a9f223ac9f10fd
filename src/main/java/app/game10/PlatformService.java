package app.game10;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    /**
     * One shared instance, made when the class loads.
     */
    private static final PlatformService service = new PlatformService();

    public static PlatformService get() {
        return service;
    }

    public void setMode(int mode) {
        GameServer.send("mode " + mode);
    }

    public void removeItem(int id) {
        GameServer.send("remove " + id);
    }

    /**
     * The name is sent exactly as typed, spaces included.
     */
    public void submit(String name) {
        GameServer.send("name " + name);
    }
}
