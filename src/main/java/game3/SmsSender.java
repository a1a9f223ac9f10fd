/*
 * Sends one text message when run, by opening a message connection to the given address and
 * building a text message that carries the given payload. It calls the success listener after the
 * send returns, or the failure listener if opening, building or sending throws. The connection is
 * closed afterwards in every case.
 */
package game3;

import app.game3.ActionListener;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender
  implements Runnable
{
  private final String address;
  private final String text;
  private final ActionListener successCallback;
  private final ActionListener failureCallback;
  
  public SmsSender(String address, String text, ActionListener successCallback, ActionListener failureCallback)
  {
    this.address = address;
    this.text = text;
    this.successCallback = successCallback;
    this.failureCallback = failureCallback;
  }
  
  public final void run()
  {
    MessageConnection connection = null;
    try
    {
      connection = (MessageConnection)Connector.open(address);
      TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
      message.setAddress(address);
      message.setPayloadText(text);
      connection.send(message);
      // Reached only when send returned without throwing.
      successCallback.onConfirm();
    }
    catch (Exception exception)
    {
      failureCallback.onConfirm();
    }
    finally
    {
      // Close errors are swallowed so that they cannot change the outcome already reported.
      if (connection != null) { try { connection.close(); } catch (Exception exception) { } }
    }
  }
}
