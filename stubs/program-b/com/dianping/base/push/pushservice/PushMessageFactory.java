// Stand-in for the push SDK's message factory: a feedback message (event type, time, token, data) as JSON.
package com.dianping.base.push.pushservice;

import android.content.Context;

import org.json.JSONObject;

public final class PushMessageFactory {
    private PushMessageFactory() {
    }

    public static String buildMessage(Context context, int eventType, JSONObject data) {
        try {
            JSONObject message = new JSONObject();
            message.put("event", eventType);
            message.put("time", System.currentTimeMillis());
            message.put("token", DPPush.getToken(context));
            message.put("package", context == null ? null : context.getPackageName());
            message.put("data", data == null ? new JSONObject() : data);
            return message.toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
