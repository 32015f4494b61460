/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no registry serves: only the members
 * that MAD GK calls and the getter that the SMS network's stand-in reads.
 */
package javax.wireless.messaging;

public interface Message {
    String getAddress();

    void setAddress(String address);
}
