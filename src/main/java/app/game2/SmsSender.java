/*
 * Sends one text message to a messaging URL on whichever thread runs this Runnable, then reports
 * the outcome through one of two callbacks. The connection is opened, used and closed inside run.
 */
package app.game2;

import app.ResultCallback;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable {
	
	private final String address;
	private final String payload;
	private final ResultCallback onSuccess;
	private final ResultCallback onFailure;
	
	SmsSender(final String address, final String payload, final ResultCallback onSuccess, final ResultCallback onFailure) {
		this.address = address;
		this.payload = payload;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	/**
	 * The same address string both opens the connection and addresses the message. Any exception
	 * in open, newMessage, the setters, send or onSuccess leads to onFailure. The finally block
	 * closes whatever connection was opened and ignores close errors.
	 */
	public final void run() {
		MessageConnection connection = null;
		try {
			connection = (MessageConnection) Connector.open(address);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setAddress(address);
			message.setPayloadText(payload);
			connection.send(message);
			onSuccess.perform();
		} catch (Exception e) {
			onFailure.perform();
		} finally {
			if (connection != null) { try { connection.close(); } catch (Exception e) { } }
		}
	}

}
