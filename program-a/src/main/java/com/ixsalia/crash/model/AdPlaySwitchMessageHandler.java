/*
 * Maps the AD_PLAY_SWITCH callback onto a broadcast with a different action name,
 * change_dual_screen_advert_pay, so receivers must register for that action rather than for the
 * message type. Nothing from the payload or receipt is forwarded, so receivers get no details of
 * the switch.
 */
package com.ixsalia.crash.model;

import android.content.Intent;

import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class AdPlaySwitchMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    AdPlaySwitchMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "AD_PLAY_SWITCH".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        // 广播通知支付广告界面进行支付方式切换
        final Intent intent = new Intent("change_dual_screen_advert_pay");
        crashApplication.sendBroadcast(intent);
    }
}
