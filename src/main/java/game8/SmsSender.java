/*
 * Sends one text message on whichever thread runs it, then reports the outcome through one of two
 * actions. The same address both opens the message connection and serves as the message's
 * destination. Any exception from opening, building or sending runs onError, and the connection is
 * closed either way.
 */
package game8;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

import game7.Action;

public final class SmsSender implements Runnable {
	private final String address;
	private final String text;
	private final Action onSuccess;
	private final Action onError;

	public SmsSender(String address, String text, Action onSuccess, Action onError) {
		this.address = address;
		this.text = text;
		this.onSuccess = onSuccess;
		this.onError = onError;
	}

	public final void run() {
		MessageConnection conn = null;
		try {
			conn = (MessageConnection) Connector.open(address);
			TextMessage message = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			message.setAddress(this.address);
			message.setPayloadText(this.text);
			conn.send(message);
			// onSuccess runs inside the try, so an exception it throws also triggers onError.
			this.onSuccess.execute();
		} catch (Exception e) {
			this.onError.execute();
		} finally {
			if (conn != null) {
				try {
					// A failure while closing is ignored, so it cannot replace the outcome already
					// reported.
					conn.close();
				} catch (Exception e) {
				}
			}
		}

	}
}
