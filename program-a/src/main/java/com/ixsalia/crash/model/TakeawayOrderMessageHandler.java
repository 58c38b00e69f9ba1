/*
 * Passes each TAKEAWAY_ORDER callback straight to TakeOutHelper.submitTakeOrder. It is the only
 * handler here that forwards the receipt as well as the payload, and it does no checking of its
 * own.
 */
package com.ixsalia.crash.model;

import com.ixsalia.takeaway.TakeOutHelper;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class TakeawayOrderMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    TakeawayOrderMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "TAKEAWAY_ORDER".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        TakeOutHelper.submitTakeOrder(message, receipt);
    }
}
