package com.ixsalia.message;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.message.write.WriteMessage;
import com.ixsalia.message.write.WriteQueueManager;

/**
 * Puts a message for the other tills on the LAN write queue (message/write), which stores it for
 * sending: writeType 1 is a text message (the payload as given), 2 a byte message.
 */
public class MessageSender {

    /**
     * The message carries msgType as its priority and this till's phone, as TableOrderMessenger
     * sets them from its header.
     */
    public static WriteMessage createMessage(Context context, int msgType, String payload, int writeType) {
        WriteMessage message = new WriteMessage(writeType, payload, payload == null ? null : payload.getBytes());
        message.setPriority(msgType);
        message.setPhoneNumber(RootApplication.getIxsaliaPreferenceManager().getPhone());
        return message;
    }

    public static void send(WriteMessage message) {
        WriteQueueManager.newInstance().enqueue(message);
    }
}
