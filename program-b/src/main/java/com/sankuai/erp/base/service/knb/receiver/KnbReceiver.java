/*
 * Parses a broadcast's "data" extra as a JSON object and runs the handler registered under its
 * "type" field, if there is one. Handlers are kept in a static map that all instances share,
 * filled through register and unRegister. Empty input, malformed JSON or an empty type ends
 * handling without effect. The inner data field is only logged.
 */
package com.sankuai.erp.base.service.knb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sankuai.erp.base.platform.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc KNB交互的广播
 */
public class KnbReceiver extends BroadcastReceiver {
    public static final String PARAM_TYPE = "type";
    private static final String PARAM_DATA = "data";
    /**
     * Has the same key as PARAM_DATA, so the payload inside the parsed JSON is read under the same
     * name as the intent extra.
     */
    private static final String PARAM_CONTENT = "data";
    private static Map<String, Action> sKNBActionMap;

    static {
        sKNBActionMap = new HashMap<>();
    }

    public KnbReceiver() {
    }

    public static void register(String action, Action handle) {
        sKNBActionMap.put(action, handle);
    }

    public static void unRegister(String action) {
        sKNBActionMap.remove(action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String result = intent.getStringExtra(PARAM_DATA);
        // 如果消息为空，则返回
        if (TextUtils.isEmpty(result)) {
            return;
        }

        String type;
        String content;

        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when "type" is absent, so the catch aborts handling. The optString
            // call below returns an empty string instead of throwing.
            type = jsonObject.getString(PARAM_TYPE);
            content = jsonObject.optString(PARAM_DATA);
        } catch (JSONException e) {
            Logger.logError(e);
            return;
        }

        if (TextUtils.isEmpty(type)) {
            return;
        }

        Logger.logVerbose("KnbReceiver, type: " + type + ", data: " + content);

        if (sKNBActionMap.get(type) != null) {
            sKNBActionMap.get(type).execute();
        }
    }

    public interface Action {
        public void execute();
    }
}
