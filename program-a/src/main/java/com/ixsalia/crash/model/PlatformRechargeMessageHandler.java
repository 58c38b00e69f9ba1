/*
 * Turns a PLATFORM_RECHARGE callback into a PLATFORM_FEE_SUCCESS broadcast that carries the
 * payload under the extra key type. Unlike the other handlers here, it uses StringUtils from the
 * toast package and androidx NonNull annotations.
 */
package com.ixsalia.crash.model;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.message.request.MessageRequestManager;
import com.ixsalia.util.toast.StringUtils;

class PlatformRechargeMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    PlatformRechargeMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(String message) {
        return "PLATFORM_RECHARGE".equals(message);
    }

    @Override
    public void onMessage(@NonNull String message, @NonNull String receipt) {
        TrackLogger.INSTANCE.trackInfoLog("外卖续费", message);
        // Payloads that this StringUtils.isNull rejects send no broadcast, although the log call
        // above still records them.
        if (!StringUtils.isNull(message)) {
            try {
                Intent intent = new Intent();
                intent.setAction("PLATFORM_FEE_SUCCESS");
                intent.putExtra("type", message);
                crashApplication.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
