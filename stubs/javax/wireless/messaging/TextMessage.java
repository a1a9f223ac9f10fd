/*
 * Stand-in for the Wireless Messaging API (JSR 120), which Maven Central does not serve: the
 * members that SmsSender calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {

    void setPayloadText(String text);

    String getPayloadText();
}
