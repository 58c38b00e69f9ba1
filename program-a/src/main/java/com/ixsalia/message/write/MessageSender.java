/*
 * Each id gets its own broadcast carrying the same sub-method, result and data, and it reaches the
 * receivers registered through ConnectionHelper.registerMethodReceiver.
 */
package com.ixsalia.message.write;

import android.content.Context;
import android.content.Intent;

import com.ixsalia.util.log.AppLogger;

import java.util.ArrayList;

/**
 * Broadcasts a method result to the receivers registered for the
 * {@code "method" + id} action. The intent extras use the keys
 * {@code "method" / "result" / "data"}.
 */
public class MessageSender {

    public static void sendResult(Context context,
                                  int methodId,
                                  int subMethodId,
                                  int result,
                                  Object data) {
        // Single-id form of sendResultToAll.
        sendResultToAll(context, new int[]{methodId}, subMethodId, result, data);
    }

    public static void sendResultToAll(Context context,
                                       int[] methodIds,
                                       int subMethodId,
                                       int result,
                                       Object data) {
        for (int i = 0; i < methodIds.length; i++) {
            int methodId = methodIds[i];
            // Logged once per target id.
            AppLogger.INSTANCE.info("broad", "m:" + subMethodId + "r:" + result + "d" + data);
            Intent intent = new Intent("method" + methodId);
            intent.putExtra("method", subMethodId);
            // Only String and ArrayList data are attached; null or any other type leaves the data
            // extra out, e.g. an Integer is dropped.
            if (data instanceof String) {
                intent.putExtra("data", data.toString());
            } else if (data instanceof ArrayList) {
                // Stored as a Serializable extra, since ArrayList implements Serializable.
                intent.putExtra("data", (ArrayList) data);
            }
            intent.putExtra("result", result);
            context.sendBroadcast(intent);
        }
    }
}
