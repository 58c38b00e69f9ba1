// Stand-in for the web container's JS handler: the callback of one JS call. It answers the page
// through android.webkit.WebView with the result's public fields as JSON, and hands activity
// results on to the listener the host set.
package com.dianping.titans.js.jshandler;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dianping.titans.js.JsCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BaseJsHandler<T> implements JsCallback<T> {
    private final Context context;
    private final WebView webView;
    private final String callbackId;
    private OnActivityResultListener onActivityResultListener;

    public BaseJsHandler(Context context, WebView webView, String callbackId) {
        this.context = context;
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void successCallback(T result) {
        jsCallback("success", result, null);
    }

    @Override
    public void failCallback(T result) {
        jsCallback("fail", result, null);
    }

    public void jsCallbackErrorMsg(String errorMsg) {
        jsCallback("fail", null, errorMsg);
    }

    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        onActivityResultListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void jsCallback(String status, Object result, String errorMsg) {
        JSONObject json = new JSONObject();
        try {
            if (result != null) {
                json = (JSONObject) toJson(result);
            }
            json.put("status", status);
            if (errorMsg != null) {
                json.put("errMsg", errorMsg);
            }
        } catch (JSONException e) {
            // The status is still sent without the fields that would not convert.
        }
        if (webView == null) {
            return;
        }
        final String script = "javascript:window.KNB&&KNB.callback&&KNB.callback(" + JSONObject.quote(callbackId)
                + "," + json + ")";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    private static Object toJson(Object value) throws JSONException {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJson(Array.get(value, i)));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    json.putOpt(field.getName(), toJson(field.get(value)));
                } catch (IllegalAccessException e) {
                    // Public fields are always readable.
                }
            }
        }
        return json;
    }
}
