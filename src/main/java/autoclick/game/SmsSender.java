/*
 * Sends one text message from its own thread through the wireless messaging API. run opens a
 * message connection to the address, builds a text message with the payload and sends it, then
 * executes the success action. If any step throws, the failure action runs instead. The connection
 * is closed afterwards in every case.
 */
package autoclick.game;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

import autoclick.Action;

public final class SmsSender implements Runnable {

    private final String address;

    private final String payload;

    private final Action onSuccess;

    private final Action onFailure;

    public SmsSender(String address, String payload, Action onSuccess, Action onFailure) {
        this.address = address;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(address);
            TextMessage msg = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setAddress(address);
            msg.setPayloadText(payload);
            connection.send(msg);
            // This runs inside the try, so an exception from onSuccess also triggers onFailure.
            onSuccess.execute();
        } catch (Exception e) {
            onFailure.execute();
        } finally {
            // connection stays null when open failed, so there is nothing to close; close errors
            // are ignored.
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
