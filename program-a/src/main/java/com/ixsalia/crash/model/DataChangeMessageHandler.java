/*
 * Queues data for download on each DATA_CHANGE_NOTIFICATION. After logging, an accepted payload is
 * wrapped in a DbInfoEntity and handed to DbThreadPoolManager.postSave.
 */
package com.ixsalia.crash.model;

import com.ixsalia.db.entity.DbInfoEntity;
import com.ixsalia.db.util.DbThreadPoolManager;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.message.request.MessageRequestManager;

import org.jetbrains.annotations.NotNull;

class DataChangeMessageHandler implements MessageRequestManager.MessageCallback {
    final @NotNull CrashApplication crashApplication;

    DataChangeMessageHandler(@NotNull CrashApplication crashApplication) {
        this.crashApplication = crashApplication;
    }

    @Override
    public boolean matches(@NotNull String message) {
        return "DATA_CHANGE_NOTIFICATION".equals(message);
    }

    @Override
    public void onMessage(@NotNull String message, @NotNull String receipt) {
        TrackLogger.INSTANCE.trackInfoLog("MessageConstants.DATA_CHANGE_NOTIFICATION", message);
        // Payloads that StringUtils.isNull rejects are logged but never saved. An accepted payload
        // string becomes the entity's first argument, alongside 2, -1, a fixed label and a
        // timestamp from nextTimestamp().
        if (!StringUtils.isNull(message)) {
            // state=2 (需要下载的数据)
            DbThreadPoolManager.newInstance()
                    .postSave(new DbInfoEntity(message, 2, -1, "下载数据", DbThreadPoolManager.nextTimestamp()));
        }
    }
}
