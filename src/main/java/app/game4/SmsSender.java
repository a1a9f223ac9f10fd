/*
 * Sends one SMS text on whatever thread runs it, then reports success through the sent callback
 * or, if any step throws, through the error callback.
 */
package app.game4;

import app.ResultCallback;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable {

    private final String address;
    private final String text;
    private final ResultCallback sentListener;
    private final ResultCallback errorListener;

    public SmsSender(String address, String text, ResultCallback sentListener, ResultCallback errorListener) {
        this.address = address;
        this.text = text;
        this.sentListener = sentListener;
        this.errorListener = errorListener;
    }

    @Override
    public final void run() {
        MessageConnection messageConnection = null;
        try {
            // The same address string both opens the connection and is set as the message's
            // destination below.
            messageConnection = (MessageConnection) Connector.open(address);
            // Asking for TEXT_MESSAGE yields a TextMessage, which is what lets this cast hold.
            TextMessage textMessage = (TextMessage) messageConnection.newMessage(MessageConnection.TEXT_MESSAGE);
            textMessage.setAddress(address);
            textMessage.setPayloadText(text);
            messageConnection.send(textMessage);
            // An exception thrown by the sent callback also lands in the catch, so the error
            // callback can run after it.
            sentListener.perform();
        } catch (Exception e) {
            errorListener.perform();
        } finally {
            // Closing runs on success and failure alike, and errors from close are swallowed so
            // they reach neither callback.
            if (messageConnection != null) { try { messageConnection.close(); } catch (Exception e) { } }
        }
    }
}
