/*
 * Handles the ACTIVITY_CHANGE_NOTIFICATION callback from MessageRequestManager. matches accepts
 * only that exact, case-sensitive string. onMessage logs the payload and then runs the default
 * promotion sync on the RxJava io scheduler rather than on the calling thread.
 */
package com.ixsalia.crash.model;

import com.ixsalia.log.TrackLogger;
import com.ixsalia.promotion.utils.PromotionSynchronizer;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class ActivityChangeMessageHandler implements MessageRequestManager.MessageCallback {
    final CrashApplication crashApplication;

    ActivityChangeMessageHandler(CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "ACTIVITY_CHANGE_NOTIFICATION".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        TrackLogger.INSTANCE.trackInfoLog("MessageConstants.ACTIVITY_CHANGE_NOTIFICATION", message);
        // scheduleDirect returns at once, so onMessage finishes without waiting for the sync.
        io.reactivex.schedulers.Schedulers.io()
                .scheduleDirect(() -> PromotionSynchronizer.syncPromotionsDefault());

    }
}
