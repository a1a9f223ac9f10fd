/*
 * Sends one text message when run, on whatever thread calls run, and then reports the outcome
 * through one of two callbacks. The same address string is used both to open the message
 * connection and to address the message. Any exception along the way triggers onFailure, and the
 * connection is closed in every case, with close errors ignored.
 */
package app.game6;

import app.game5.Callback;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender implements Runnable {
   private final String address;
   private final String textUser;
   private final Callback onSuccess;
   private final Callback onFailure;

   public SmsSender(String address, String textUser, Callback onSuccess, Callback onFailure) {
      this.address = address;
      this.textUser = textUser;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
   }

   public final void run() {
      // Declared outside the try so the finally block can close it; it stays null if opening
      // fails, which skips the close.
      MessageConnection connection = null;
      try {
         connection = (MessageConnection)Connector.open(this.address);
         TextMessage txtMessage = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
         txtMessage.setAddress(this.address);
         txtMessage.setPayloadText(this.textUser);
         connection.send(txtMessage);
         // If this callback throws, the catch below runs, so onFailure can fire after onSuccess.
         this.onSuccess.onConfirm();
      } catch (Exception e) {
         this.onFailure.onConfirm();
      } finally {
         if (connection != null) { try { connection.close(); } catch (Exception e) { } }
      }
   }
}
