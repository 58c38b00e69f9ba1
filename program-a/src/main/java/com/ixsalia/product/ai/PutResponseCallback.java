/*
 * Passes OkHttp's result to the listener on OkHttp's thread. A transport failure goes to onError.
 * Any response, whatever its status code, is read as text and passed to onFinish.
 */
package com.ixsalia.product.ai;

import android.util.Log;

import com.jalririx.freshgoodsutil.network.HttpCallbackListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the result of {@link AiHttpUtils#asyncPut} to its listener: the body text, or the failure.
 */
class PutResponseCallback implements Callback {
    private static final String TAG = "HttpUtils";
    final HttpCallbackListener listener;

    PutResponseCallback(HttpCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, "asyncPut onFailure");
        listener.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // string() reads the whole body into memory. If that read fails, the listener gets
            // onError instead of onFinish.
            String msg = response.body().string();
            Log.i(TAG, "asyncPut onResponse:" + msg);
            listener.onFinish(msg);
        } catch (IOException e) {
            Log.e(TAG, "asyncPut onResponse");
            listener.onError(e);
        }
    }
}
