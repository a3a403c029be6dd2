/*
 * Stand-in for the handset's SMS radio, not part of Todget. MicroEmulator loads the class
 * org.microemu.cldc.sms.Connection for "sms://" addresses; the one in microemu-jsr-120 is empty,
 * so this one stands ahead of it on the classpath. There is no operator network here: send
 * delivers each text message to the console, one line a message, as "SMS to <address>: <text>".
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * A message connection that prints what it sends.
 */
public class Connection implements MessageConnection, ClosedConnection {

    /**
     * Opens a connection for sending.
     * @param name the address the connection was opened for, such as "sms://150"
     * @return a new connection
     */
    public javax.microedition.io.Connection open(String name) throws IOException {
        return new Connection();
    }

    /**
     * Creates a message of the given type.
     * @param type MessageConnection.TEXT_MESSAGE gives a text message; other types give null
     * @return the new message, or null
     */
    public Message newMessage(String type) {
        if (TEXT_MESSAGE.equals(type)) {
            return new Text();
        }
        return null;
    }

    /**
     * Not used by Todget: does nothing.
     * @param type the message type
     * @param address the destination address
     * @return null
     */
    public Message newMessage(String type, String address) {
        return null;
    }

    /**
     * Not used by Todget: does nothing.
     * @param msg the message
     * @return 0
     */
    public int numberOfSegments(Message msg) {
        return 0;
    }

    /**
     * Not used by Todget: does nothing.
     * @return null
     */
    public Message receive() throws IOException {
        return null;
    }

    /**
     * Delivers a text message to the console as "SMS to address: text".
     * @param msg the text message to send
     */
    public void send(Message msg) throws IOException {
        TextMessage text = (TextMessage) msg;
        System.out.println("SMS to " + text.getAddress() + ": " + text.getPayloadText());
    }

    /**
     * Not used by Todget: does nothing.
     * @param listener the listener
     */
    public void setMessageListener(MessageListener listener) throws IOException {
    }

    /**
     * Closes the connection; there is nothing to release.
     */
    public void close() throws IOException {
    }

    /**
     * A text message that keeps its address and payload text.
     */
    private static class Text implements TextMessage {
        private String address;
        private String payloadText;

        /**
         * Returns the address.
         * @return the address last set
         */
        public String getAddress() {
            return address;
        }

        /**
         * Keeps the address.
         * @param address the destination address, such as "sms://150"
         */
        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns the payload text.
         * @return the text last set
         */
        public String getPayloadText() {
            return payloadText;
        }

        /**
         * Keeps the payload text.
         * @param payloadText the message text
         */
        public void setPayloadText(String payloadText) {
            this.payloadText = payloadText;
        }

        /**
         * Not used by Todget: does nothing.
         * @return null
         */
        public Date getTimestamp() {
            return null;
        }
    }
}
