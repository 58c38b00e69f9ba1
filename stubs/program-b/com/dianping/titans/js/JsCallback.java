// Stand-in for the web container's JS-bridge callback: answers one JS call with a result of type T
// and gives the host the page's context and the activity results of what it starts.
package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

public interface JsCallback<T> {

    Context getContext();

    void successCallback(T result);

    void failCallback(T result);

    void setOnActivityResultListener(OnActivityResultListener listener);

    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
