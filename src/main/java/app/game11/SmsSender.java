/*
 * Sends one text message on a worker thread and reports the result through one of two callbacks.
 * run opens a messaging connection to the stored address, builds a text message addressed the same
 * way, sends it, and closes the connection in every case where it was opened.
 */
package app.game11;

import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

import app2.Callback;

public final class SmsSender implements Runnable {
    private final String address;
    private final String payload;
    private final Callback onSuccess;
    private final Callback onFailure;

    public SmsSender(String address, String payload, Callback onSuccess, Callback onFailure) {
        this.address = address;
        this.payload = payload;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public final void run() {
        MessageConnection connection = null;

        try {
            connection = (MessageConnection)Connector.open(this.address);
            TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setAddress(this.address);
            message.setPayloadText(this.payload);
            connection.send(message);
            // This runs inside the try, so an exception thrown by the success callback also runs
            // the failure callback.
            this.onSuccess.execute();
        } catch (Exception e) {
            this.onFailure.execute();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (IOException e) {
                }
            }
        }

    }
}
