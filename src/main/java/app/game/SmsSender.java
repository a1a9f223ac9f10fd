/*
 * Sends one SMS through the Wireless Messaging API and reports the outcome through a success or
 * failure action. As a Runnable, run opens a connection to the address, builds a text message with
 * the content and sends it. It then closes the connection, ignoring any close error.
 */
package app.game;

import game2.Action;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

/**
 * 发送短信
 */
public final class SmsSender implements Runnable {

    private final String address;   //目标手机  
    private final String text;      //信息内容    
    private final Action onSuccess; //发送成功    
    private final Action onFailure; //发送失败  

    public SmsSender(String address, String text, Action onSuccess, Action onFailure) {
        this.address = address;
        this.text = text;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public void run() {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open(address);
            TextMessage textMessage = (TextMessage) connection.newMessage(
                    MessageConnection.TEXT_MESSAGE);
            textMessage.setAddress(address);
            textMessage.setPayloadText(text);
            connection.send(textMessage);
            // An exception thrown here also lands in the catch, so onFailure can run after a send
            // that succeeded.
            onSuccess.execute();
        } catch (Exception e) {
            onFailure.execute();
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
