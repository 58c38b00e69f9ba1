// Stand-in for the Alibaba Cloud MNS Android SDK (com.alibaba.sdk.android.mns, not served by any
// registry): the id and body MD5 the queue service gave a sent message.
package com.alibaba.sdk.android.mns.model.result;

public class SendMessageResult {
    private final String messageId;
    private final String messageBodyMd5;

    public SendMessageResult(String messageId, String messageBodyMd5) {
        this.messageId = messageId;
        this.messageBodyMd5 = messageBodyMd5;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageBodyMd5() {
        return messageBodyMd5;
    }
}
