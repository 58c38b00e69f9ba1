// Stand-in for the URI router's DefaultUriRequest: a request to open a page, with the Intent
// extras, flags and request code the activity is started with.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DefaultUriRequest extends UriRequest {
    public DefaultUriRequest(Context context, Uri uri) {
        super(context, uri);
    }

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest(Context context, String uri, HashMap<String, Object> extra) {
        super(context, Uri.parse(uri == null ? "" : uri), extra);
    }

    public DefaultUriRequest setIntentFlags(int flags) {
        putField(UriHandler.DefaultFields.INTENT_FLAGS, flags);
        return this;
    }

    public DefaultUriRequest activityRequestCode(int requestCode) {
        putField(UriHandler.DefaultFields.REQUEST_CODE, requestCode);
        return this;
    }

    public DefaultUriRequest skipInterceptors() {
        putField(UriHandler.DefaultFields.SKIP_INTERCEPTORS, Boolean.TRUE);
        return this;
    }

    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        super.onComplete(listener);
        return this;
    }

    public DefaultUriRequest putExtras(Bundle extras) {
        if (extras != null) {
            extras().putAll(extras);
        }
        return this;
    }

    public DefaultUriRequest putExtra(String key, Bundle value) {
        extras().putBundle(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, byte value) {
        extras().putByte(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, short value) {
        extras().putShort(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, int value) {
        extras().putInt(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, long value) {
        extras().putLong(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, char value) {
        extras().putChar(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, boolean value) {
        extras().putBoolean(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, float value) {
        extras().putFloat(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, double value) {
        extras().putDouble(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, String value) {
        extras().putString(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, CharSequence value) {
        extras().putCharSequence(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, byte[] value) {
        extras().putByteArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, short[] value) {
        extras().putShortArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, int[] value) {
        extras().putIntArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, long[] value) {
        extras().putLongArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, char[] value) {
        extras().putCharArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, boolean[] value) {
        extras().putBooleanArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, float[] value) {
        extras().putFloatArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, double[] value) {
        extras().putDoubleArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, String[] value) {
        extras().putStringArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, CharSequence[] value) {
        extras().putCharSequenceArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Parcelable value) {
        extras().putParcelable(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Parcelable[] value) {
        extras().putParcelableArray(key, value);
        return this;
    }

    public DefaultUriRequest putExtra(String key, Serializable value) {
        extras().putSerializable(key, value);
        return this;
    }

    public DefaultUriRequest putIntentIntegerArrayListExtra(String key, ArrayList<Integer> value) {
        extras().putIntegerArrayList(key, value);
        return this;
    }

    public DefaultUriRequest putIntentStringArrayListExtra(String key, ArrayList<String> value) {
        extras().putStringArrayList(key, value);
        return this;
    }

    public DefaultUriRequest putIntentCharSequenceArrayListExtra(String key, ArrayList<CharSequence> value) {
        extras().putCharSequenceArrayList(key, value);
        return this;
    }

    public DefaultUriRequest putIntentParcelableArrayListExtra(String key, ArrayList<? extends Parcelable> value) {
        extras().putParcelableArrayList(key, value);
        return this;
    }

    /** Hands the request to the router's root handler. */
    public void start() {
        Router.startUri(this);
    }
}
