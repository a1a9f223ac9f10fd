package app.game6;

import app.game5.Callback;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
   private final String address;
   private final String textUser;
   private final Callback onSuccess;
   private final Callback onFailure;

   public SmsSender(String phoneNumber, String textUser, Callback callback, Callback callback2) {
      this.address = phoneNumber;
      this.textUser = textUser;
      this.onSuccess = callback;
      this.onFailure = callback2;
   }

   public final void run() {
      MessageConnection connector = null;
      try {
         // The same address string both opens the connection and addresses the message.
         connector = (MessageConnection)Connector.open(this.address);
         TextMessage txtMessage = (TextMessage)connector.newMessage("text");
         txtMessage.setAddress(this.address);
         txtMessage.setPayloadText(this.textUser);
         connector.send(txtMessage);
         // Reached only if open, the casts and send all return normally; any exception goes to
         // onFailure instead.
         this.onSuccess.onConfirm();
      } catch (Exception e) {
         this.onFailure.onConfirm();
      } finally {
         if (connector != null) { try { connector.close(); } catch (Exception e) { } }
      }
   }
}
