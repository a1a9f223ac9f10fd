package autoclick;

import server.GameServer;

/** The game's requests to its server, each built as one line and handed to the server stand-in. */
public final class GameController {
    /**
     * One shared object; instance and getInstance both return it.
     */
    private static final GameController controller = new GameController();

    public static GameController instance() {
        return controller;
    }

    public static GameController getInstance() {
        return controller;
    }

    public void deleteItem(int itemId) {
        // Each request is one line of text: deleteItem(7) sends delete 7.
        GameServer.send("delete " + itemId);
    }

    public void setScreen(int screen) {
        GameServer.send("screen " + screen);
    }

    public void saveName(String name) {
        GameServer.send("name " + name);
    }

    public void setState(int state) {
        GameServer.send("state " + state);
    }

    public void setVolume(int volume) {
        GameServer.send("volume " + volume);
    }
}
