/*
 * For UPDATE_TABLE callbacks, logs the payload and sends a have_data_need_down broadcast whose
 * content extra holds it. onMessage names its parameters pName and pRequest, but they take the
 * same payload and receipt as in the other handlers. The receipt is unused.
 */
package com.ixsalia.crash.model;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class UpdateTableMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    UpdateTableMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "UPDATE_TABLE".equals(message);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onMessage(@NotNull String pName, @NotNull String pRequest) {
        TrackLogger.INSTANCE.trackInfoLog("MessageConstants.UPDATE_TABLE", pName);
        try {
            // TextUtils.isEmpty is true for null or zero-length text, so an empty payload sends no
            // broadcast. Text made only of spaces is still sent.
            if (!TextUtils.isEmpty(pName)) {
                final Intent intent = new Intent()
                        .putExtra("content", pName)
                        .setAction("have_data_need_down");
                crashApplication.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
