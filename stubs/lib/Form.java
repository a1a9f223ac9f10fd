/*
 * Stand-in for the runtime library of the tool that rewrote the game: its Form, which the MrKiet
 * brightness forms extend. It is a plain javax.microedition.lcdui.Form.
 */
package lib;

public class Form extends javax.microedition.lcdui.Form {

    public Form(String title) {
        super(title);
    }
}
