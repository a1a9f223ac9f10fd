/*
 * Stand-in for the game's server, which is not rebuilt. Each variant's own network-service class
 * builds a request (command and arguments) and hands it here: it is printed on one line and kept
 * for tests to read. Nothing is answered.
 */
package server;

import java.util.Vector;

public class GameServer {

    public static final Vector requests = new Vector();

    public static void send(String request) {
        requests.addElement(request);
        System.out.println("server <- " + request);
    }

    public static String last() {
        return requests.isEmpty() ? null : (String) requests.lastElement();
    }
}
