// Stand-in for the Alibaba Cloud MNS Android SDK (com.alibaba.sdk.android.mns, not served by any
// registry): a message to send to a named queue.
package com.alibaba.sdk.android.mns.model.request;

import com.alibaba.sdk.android.mns.model.Message;

public class SendMessageRequest {
    private String queueName;
    private Message message;

    public SendMessageRequest(String queueName, Message message) {
        this.queueName = queueName;
        this.message = message;
    }

    public SendMessageRequest(String queueName) {
        this(queueName, null);
    }

    public String getQueueName() {
        return queueName;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
