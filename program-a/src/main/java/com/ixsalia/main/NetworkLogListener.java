/*
 * Saves the body of a successful network response as the last log response; the start and error
 * callbacks do nothing, so a failed request keeps the previously stored value.
 */
package com.ixsalia.main;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.network.util.StringCallBack;

final class NetworkLogListener implements StringCallBack {

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(@NonNull String responseData) {
        RootApplication.getIxsaliaPreferenceManager().setLastLogResponse(responseData);
    }

    @Override
    public void onError(int code, @NonNull String message, @NonNull Throwable throwable) {

    }
}
