// Stand-in for the URI router's UriRequest: the path to open, the extras and flags for the
// target, and how the request ended.
package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;

public class UriRequest {
    private final Context context;
    private Uri uri;
    private final HashMap<String, Object> fields = new HashMap<>();
    private OnCompleteListener onCompleteListener;
    private int resultCode;

    public UriRequest(Context context, Uri uri) {
        this(context, uri, new HashMap<String, Object>());
    }

    public UriRequest(Context context, String uri) {
        this(context, Uri.parse(uri == null ? "" : uri));
    }

    public UriRequest(Context context, Uri uri, HashMap<String, Object> extra) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }
        this.context = context;
        this.uri = uri == null ? Uri.EMPTY : uri;
        if (extra != null) {
            fields.putAll(extra);
        }
    }

    public Context getContext() {
        return context;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? Uri.EMPTY : uri;
    }

    public HashMap<String, Object> getFields() {
        return fields;
    }

    public UriRequest putField(String key, Object value) {
        if (value != null) {
            fields.put(key, value);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getField(Class<T> type, String key) {
        Object value = fields.get(key);
        return type.isInstance(value) ? (T) value : null;
    }

    public boolean hasField(String key) {
        return fields.containsKey(key);
    }

    public UriRequest onComplete(OnCompleteListener listener) {
        this.onCompleteListener = listener;
        return this;
    }

    public OnCompleteListener getOnCompleteListener() {
        return onCompleteListener;
    }

    public int getResultCode() {
        return resultCode;
    }

    public UriRequest setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    /** The extras handed to the target, kept in a field. */
    public Bundle extras() {
        Bundle bundle = getField(Bundle.class, "com.sankuai.waimai.router.extras");
        if (bundle == null) {
            bundle = new Bundle();
            fields.put("com.sankuai.waimai.router.extras", bundle);
        }
        return bundle;
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
