/*
 * Parses NOTIFICATION payloads as JSON and routes them to one of two CrashApplication handlers;
 * both receive the raw text. Any exception, including malformed JSON, is printed and the message
 * is dropped.
 */
package com.ixsalia.crash.model;

import com.ixsalia.util.StringUtils;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

class NotificationMessageHandler implements MessageRequestManager.MessageCallback {
    final @NotNull CrashApplication crashApplication;

    NotificationMessageHandler(@NotNull CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "NOTIFICATION".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            boolean isPart = jsonObject.optBoolean("isPart", false);
            // A missing id is read as an empty string before it is parsed.
            long orderId = StringUtils.parseLong(jsonObject.optString("id", ""));
            // For example, {"isPart":true,"id":"42"} goes to handlePartNotification. With id "0",
            // or with isPart absent, the message goes to handleNotification instead.
            if (isPart && orderId > 0) {
                crashApplication.handlePartNotification(orderId, message);
            } else {
                crashApplication.handleNotification(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
