/*
 * Turns an "SMS_FAILED" message into a broadcast Intent with that same action, sent through the
 * application; message and ext1 are ignored.
 */
package com.ixsalia.crash.model;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixsalia.util.message.request.MessageRequestManager;

class SmsFailedHandler implements MessageRequestManager.MessageCallback{
    final CrashApplication crashApplication;
    SmsFailedHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(String what) {
        return "SMS_FAILED".equals(what);
    }

    @Override
    public void onMessage(@NonNull String message, @NonNull String ext1) {
        // Receivers must register for the action "SMS_FAILED" to get this broadcast.
        Intent intent = new Intent("SMS_FAILED");
       crashApplication.sendBroadcast(intent);
    }
}
