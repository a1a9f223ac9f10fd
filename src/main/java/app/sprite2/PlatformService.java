package app.sprite2;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class PlatformService {
    /**
     * There is one shared instance, returned by get.
     */
    private static final PlatformService service = new PlatformService();

    public static PlatformService get() {
        return service;
    }

    /**
     * Each request is one line of the form "verb value", for example "release 12".
     */
    public void release(int handle) {
        GameServer.send("release " + handle);
    }

    public void setScreen(int screen) {
        GameServer.send("screen " + screen);
    }

    public void submitName(String name) {
        GameServer.send("name " + name);
    }
}
