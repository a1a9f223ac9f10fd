/*
 * Sends one SMS text message on whatever thread runs it, then reports the outcome through one of
 * two callbacks given by the creator in this package.
 */
package game.sms;

import app.ResultCallback;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable{
	
	private final String address;
	private final String text;
	private final ResultCallback onSuccess, onFailure;
	
	SmsSender( String address, String text, ResultCallback onSuccess, ResultCallback onFailure){
		
		this.address = address;
		this.text = text;
		
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
				
	}

	public final void run() {
		MessageConnection connection = null;
		try{
			// The same address string both opens the connection and is set as the recipient, so it
			// must be a URL that Connector accepts.
			connection = (MessageConnection) Connector.open(address);
			TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
			
			message.setAddress(address);
			message.setPayloadText(text);
			
			connection.send(message);
			
			onSuccess.perform();
		}catch (Exception e) {
			// Any exception, including one thrown by onSuccess itself, runs onFailure; the finally
			// block then closes any opened connection.
			onFailure.perform();
		}finally {
			if (connection != null) { try { connection.close(); } catch (Exception e) { } }
		}
	}
}
