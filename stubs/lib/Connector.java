/*
 * Stand-in for the runtime library of the tool that rewrote the game: its Connector, which the
 * SmsSender classes call. It hands on to javax.microedition.io.Connector.
 */
package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

public class Connector {

    public static Connection open(String name) throws IOException {
        return javax.microedition.io.Connector.open(name);
    }
}
