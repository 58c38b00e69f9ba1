/*
 * Runs the logout sync on whatever thread executes it, through the downloader's syncManager. It
 * marks the sync message as syncing with the tag "logout", sets the sync parameters and executes,
 * then releases the manager as the existing comment describes. The downloader's syncManager field
 * is shared state that this method may set to null, so other code that reads it must expect null.
 */
package com.ixsalia.pos;

import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.sync.SyncProgessMessage;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.util.log.AppLogger;

class SyncRunnable implements Runnable {

    @Override
    public void run() {
        // 设置同步消息的TAG值
        posDownloader.syncManager.getSyncMessage().setSyncing(true);
        posDownloader.syncManager.getSyncMessage().setTag("logout");
        AppLogger.INSTANCE.debugMessage("同步消息类的TAG值被设置为: " + posDownloader.syncManager.getSyncMessage().getTag());
        try {
            // The parameters are the flag true, the not-exist row count from SyncConfig, the
            // default clear-row count and the downloader's nEndTime as the end time.
            posDownloader.syncManager.setSyncParams(true,
                    SyncConfig.getNotExistRows(),
                    AppDateConstants.DEFAULT_CLEAR_ROWS,
                    posDownloader.nEndTime);
            posDownloader.syncManager.execute();
            // The manager is closed and cleared when progress reaches COMPLETE, or after a caught
            // exception. Otherwise it stays open and assigned.
            if (posDownloader.syncManager != null && posDownloader.syncManager.getSyncMessage().getProgress() == SyncProgessMessage.COMPLETE) {
                AppLogger.INSTANCE.debugMessage("syncManager 被关闭.");
                posDownloader.syncManager.close();
                posDownloader.syncManager = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
            AppLogger.INSTANCE.debugMessage("logout sync failed: " + e);
            if (posDownloader.syncManager != null) {
                // On failure, syncing is reset to false before closing, so anything observing the
                // message no longer sees a sync in progress.
                posDownloader.syncManager.getSyncMessage().setSyncing(false);
                posDownloader.syncManager.close();
                posDownloader.syncManager = null;
            }
        }
    }

    final PosDownloaderAfterLogin posDownloader;
    SyncRunnable(PosDownloaderAfterLogin posDownloader) {
        this.posDownloader = posDownloader;
    }
}
