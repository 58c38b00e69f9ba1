/*
 * Carries one write request: a type that WriteTask checks to choose text or byte storage, the
 * text, the raw bytes, a priority and a phone number.
 */
package com.ixsalia.message.write;

public class WriteMessage {
    public WriteMessage(long messageType, byte[] data) {
        // The text defaults to empty, for byte-only messages.
        this(messageType, "", data);
    }


    public byte[] getData() {
        return data;
    }

    private byte[] data;

    int priority;
    public void setPriority(int priority) {
        this.priority = priority;
    }

    private String phoneNumber;
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMessage() {
        return message;
    }

    private String message;
    private long messageType;

    public long getMessageType() {
        return messageType;
    }

    public WriteMessage(long messageType, String message, byte[] data) {
        this.messageType = messageType;
        this.message = message;
        this.data=data;
    }


}
