/*
 * Background worker for a manual sync. It writes diagnostic lines to the Sync screen's log, clears
 * the temp directory, splits the configured table lists and submits them to SyncManager. A
 * SyncException during submission posts SyncExceptionRunnable and returns early. Otherwise the
 * manual-synced preference is set and SyncSuccessRunnable is posted. Any other exception,
 * including one from the temp cleanup or the preference step, is logged and posts
 * SyncErrorRunnable. Every UI change goes through runOnUiThread.
 */
package com.ixsalia.sync.view;

import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.db.sync.SyncException;
import com.ixsalia.db.sync.SyncManager;
import com.ixsalia.db.util.SyncPathsKt;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.file.FileUtils;
import com.ixsalia.util.logger.ErrorInfo;
import com.ixsalia.util.logger.LqkLogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手动同步的线程
 */
class SyncThread extends Thread {
    /**
     * This screen supplies logging, the end time and runOnUiThread, and the posted runnables also
     * reach it as thread.sync.
     */
    final Sync sync;

    SyncThread(Sync sync) {
        this.sync = sync;
    }

    @Override
    public void run() {
        try {
            sync.appendManualSyncDiagnoseLogs();
            sync.appendSyncLog(R.string.manual_sync_realtime_log_cleanup_temp_dir);
            // A failure here skips the submission and is handled by the outer catch, not as a
            // SyncException.
            FileUtils.INSTANCE.deleteDirectoryByPath(SyncPathsKt.getTempDir());
            try {
                List<String> listSyncTable = new ArrayList<>();
                // Each config value is a comma-separated list. For example, "a,b,c" gives three
                // table names, and split drops trailing empty entries, so "a,b," gives two.
                listSyncTable.addAll(Arrays.asList(SyncConfig.getSyncTables().split(",")));
                List<String> listSyncToFlashTable = Arrays.asList(SyncConfig.getSyncToFlashTables().split(","));
                sync.appendSyncLog(
                        R.string.manual_sync_realtime_log_prepare_tables,
                        listSyncTable.size(),
                        listSyncToFlashTable.size());
                // Requests the span from AppDateConstants.timestampStart up to sync.nEndTime.
                SyncManager.INSTANCE.submitSync(
                        AppDateConstants.timestampStart,
                        sync.nEndTime,
                        listSyncTable,
                        listSyncToFlashTable);
                sync.appendSyncLog(R.string.manual_sync_realtime_log_request_submitted);
            } catch (SyncException e) {
                String message = sync.getSafeThrowableMessage(e);
                sync.appendSyncLog(R.string.manual_sync_realtime_log_exception, message);
                // Nothing here is caught locally, so an error thrown while logging leaves this
                // catch, reaches the outer catch and posts SyncErrorRunnable instead.
                LqkLogHelper.getInstance().logResult(
                        new ErrorInfo(
                                this.getClass().getName(),
                                "startSync",
                                "SyncException",
                                message),
                        LqkLogHelper.LogResultType.EXCEPTION,
                        LqkLogHelper.LogTopicType.MANUALSYNC);
                e.printStackTrace();
                sync.runOnUiThread(new SyncExceptionRunnable(this, e));
                // 同步失败时直接返回，不标记手动同步
                return;
            }
            //标记手动同步过
            IxsaliaPreferenceManager lqIxsaliaPreferenceManager = new IxsaliaPreferenceManager(sync);
            lqIxsaliaPreferenceManager.setManualSynced(true);
            lqIxsaliaPreferenceManager.close();
            sync.runOnUiThread(new SyncSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            String message = sync.getSafeThrowableMessage(e);
            sync.appendSyncLog(R.string.manual_sync_realtime_log_exception, message);
            // Logging is guarded here because this is already the last handler, and an error in it
            // must not stop the error runnable below from being posted.
            try {
                LqkLogHelper.getInstance().logResult(
                        new ErrorInfo(
                                this.getClass().getName(),
                                "startSync",
                                "SyncException",
                                message),
                        LqkLogHelper.LogResultType.EXCEPTION,
                        LqkLogHelper.LogTopicType.MANUALSYNC);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            sync.runOnUiThread(new SyncErrorRunnable(this, e));
        }
    }
}
