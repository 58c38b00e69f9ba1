/*
 * On the AD_PLAY_STRATEGY callback, asks the AdvertManager returned by Companion.newInstance() to
 * fetch the advert play strategy. The payload and receipt are not passed on, so the fetch does not
 * depend on anything the message carried.
 */
package com.ixsalia.crash.model;

import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class AdPlayStrategyMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    AdPlayStrategyMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "AD_PLAY_STRATEGY".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        AdvertManager.Companion.newInstance().fetchAdvertStrategy();
    }
}
