/*
 * Sends one text message on a background thread through the wireless messaging API, using the same
 * address for the connection and the message. The address and text are static, so each new
 * instance replaces them for all instances.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SmsSender implements Runnable {
    MessageConnection connection;
    static String address = "";
    static String text = "";

    public SmsSender(String text, String address) {
        SmsSender.address = address;
        this.connection = null;
        SmsSender.text = text;
    }

    public void run() {
        try {
            System.out.println("From : " + SmsSender.address + "  mssg:   " + SmsSender.text);
            this.connection = (MessageConnection)Connector.open(SmsSender.address);
            final TextMessage textMessage = (TextMessage)this.connection.newMessage("text");
            textMessage.setAddress(SmsSender.address);
            textMessage.setPayloadText(SmsSender.text);
            this.connection.send(textMessage);
            // Reached only after send returns, so the state change and clearing of text mark
            // success; on failure the text is kept.
            MAD_GK.subState = 4;
            SmsSender.text = "";
            System.out.println("Message Sent");
        }
        catch (Exception e) {
            System.out.println("Error in sending message :" + e);
        }
        finally {
            try {
                // The empty catch also absorbs the case where Connector.open failed and connection
                // is still null.
                this.connection.close();
                System.out.println("Connection closed");
            }
            catch (Exception ex) {}
        }
    }
}
