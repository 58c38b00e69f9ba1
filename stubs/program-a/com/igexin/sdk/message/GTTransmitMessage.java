// Stand-in for the GeTui push SDK (com.igexin.sdk, not served by any registry): a pass-through
// message: its payload and the task and message ids a receipt names.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;
    private String taskId;
    private String messageId;

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
