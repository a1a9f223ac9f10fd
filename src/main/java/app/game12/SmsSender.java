/*
 * Sends one text message and reports the outcome through one of two callbacks; being a Runnable,
 * it can be handed to a thread. run opens a message connection on the stored address, builds a
 * text message with that same address and the payload, sends it, and closes the connection
 * whatever happens.
 */
package app.game12;

import app.ResultCallback;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable {

    private final String address;

    private final String message;

    private final ResultCallback onSuccess;

    private final ResultCallback onFailure;

    SmsSender(String address, String message, ResultCallback onSuccess, ResultCallback onFailure) {
        this.address = address;
        this.message = message;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void run() {
        MessageConnection msgCon = null;
        try {
            msgCon = (MessageConnection)Connector.open(address);

            TextMessage msg = (TextMessage)msgCon.newMessage(MessageConnection.TEXT_MESSAGE);
            msg.setAddress(address);
            msg.setPayloadText(message);
            msgCon.send(msg);

            // If this callback throws, the catch below also runs the failure callback.
            onSuccess.perform();
        } catch (Exception e) {
            onFailure.perform();
        } finally {
            if (msgCon != null) { try { msgCon.close(); } catch (Exception e) { } }
        }
    }
}
