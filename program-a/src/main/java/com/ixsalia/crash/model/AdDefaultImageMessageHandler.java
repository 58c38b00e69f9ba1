/*
 * Reacts to the AD_APP_DEFAULT_IMAGE callback by sending an app-wide broadcast whose action is
 * that same string. The payload and receipt are ignored and the intent carries no extras, so
 * receivers learn only that the event happened.
 */
package com.ixsalia.crash.model;

import android.content.Intent;

import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class AdDefaultImageMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    AdDefaultImageMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "AD_APP_DEFAULT_IMAGE".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        final Intent intent = new Intent("AD_APP_DEFAULT_IMAGE");
        crashApplication.sendBroadcast(intent);
    }
}
