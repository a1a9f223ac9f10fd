/*
 * Stand-in for a device's SMS channel: the "sms:" connection that MicroEmulator's
 * javax.microedition.io.Connector opens (it looks a protocol up as this class). Nothing is sent
 * anywhere; send prints the address and the text it was given and keeps the last message, and
 * open counts the connections opened and not yet closed.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

    public static String lastAddress;
    public static String lastText;
    public static int open;

    private String url;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        url = name;
        open++;
        return this;
    }

    public Message newMessage(String type) {
        if (!TEXT_MESSAGE.equals(type)) {
            throw new IllegalArgumentException(type);
        }
        return new Text(url);
    }

    /**
     * Transmits nothing and accepts a null address or text, where JSR 120 throws
     * IllegalArgumentException for an incomplete message.
     */
    public void send(Message message) throws IOException {
        if (url == null) {
            throw new IOException("closed");
        }
        lastAddress = message.getAddress();
        lastText = ((TextMessage) message).getPayloadText();
        System.out.println("sms " + lastAddress + " " + lastText);
    }

    public void close() {
        if (url != null) {
            open--;
        }
        url = null;
    }

    private static final class Text implements TextMessage {
        private String address;
        private String text;

        Text(String address) {
            this.address = address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getPayloadText() {
            return text;
        }
    }
}
