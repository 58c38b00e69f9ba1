// Stand-in for the Alibaba Cloud MNS Android SDK (com.alibaba.sdk.android.mns, not served by any
// registry): a queue message.
package com.alibaba.sdk.android.mns.model;

public class Message {
    private String messageBody;
    private String messageId;

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
