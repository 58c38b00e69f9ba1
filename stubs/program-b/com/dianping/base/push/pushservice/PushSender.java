// Stand-in for the push SDK's sender of feedback messages. With no push server to send to, the
// messages are kept (newest last, bounded) and logged.
package com.dianping.base.push.pushservice;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class PushSender {
    private static final int MAX = 100;
    private static PushSender instance;
    private final LinkedList<String> sent = new LinkedList<>();

    private PushSender() {
    }

    public static synchronized PushSender getInstance(Context context) {
        if (instance == null) {
            instance = new PushSender();
        }
        return instance;
    }

    public synchronized void send(String message) {
        if (message == null) {
            return;
        }
        sent.add(message);
        while (sent.size() > MAX) {
            sent.removeFirst();
        }
        Log.d("PushSender", message);
    }

    public synchronized List<String> getSentMessages() {
        return new ArrayList<>(sent);
    }
}
