/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: the listener that
 * MAD_GK implements.
 */
package javax.wireless.messaging;

public interface MessageListener {
    void notifyIncomingMessage(MessageConnection conn);
}
