/*
 * On a WX_PAY callback, has MemberReportManager download VIP data using the application context.
 * Neither the payload nor the receipt is used, so every WX_PAY message triggers the same download
 * call.
 */
package com.ixsalia.crash.model;

import com.ixsalia.member.report.MemberReportManager;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class WxPayMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    WxPayMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "WX_PAY".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        //微信支付
        MemberReportManager.getInstance(crashApplication.getApplicationContext()).downloadVIPdata();
    }
}
