/*
 * Runs a table download through SyncManager as an AsyncTask and passes its progress on to a
 * SyncListener. onPreExecute reports the start, registers a receiver for the download_transaction
 * broadcast and creates the SyncManager. doInBackground checks the params and calls
 * downloadTables. Each broadcast makes onSyncProgress read the manager's progress message and
 * either report progress or, at COMPLETE, tear down and report the outcome. If the params are
 * rejected, onPostExecute does the same teardown and reports failure with an empty message.
 */
package com.ixsalia.repair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixsalia.db.sync.SyncProgessMessage;
import com.ixsalia.sync.manager.SyncManager;

/**
 * 同步异步刷新进度
 * <p>
 * 同步说明：(同步会在子线程中执行，需要用子线程通知UI线程刷新UI)
 * 1.注册接收同步线程消息通知
 * 2.在同步开始的时候注册接收消息
 * 3.然后启动同步线程
 * 4.同步结束 发送消息关闭注册接收消息
 */
class SyncDownloadTask extends AsyncTask<Void, Boolean, Boolean> {
    /**
     * Stored as the application context, which outlives any activity passed in.
     */
    private Context mContext;
    private SyncParams mParams;

    //注册接收同步线程消息通知
    private DownloadReceiver downloadReceiver;
    //同步结果方法
    private SyncListener listener;
    private SyncManager syncManager;
    //同步进度条
    public int nProgress = 0;
    /**
     * Copies of the latest progress message's result and state, refreshed on each broadcast; at
     * completion a result of 1 means success and 0 means failure.
     */
    public int result = 0;
    public int message = 0;
    public String resultMessage;

    public SyncDownloadTask(Context context, SyncParams params) {
        mContext = context.getApplicationContext();
        mParams = params;
    }

    /**
     * 接收同步进度，刷新UI
     */
    private synchronized void onSyncProgress() {

        // A broadcast that arrives before startSync has created the manager is ignored.
        if (syncManager == null) {
            return;
        }

        nProgress = syncManager.getProgressMessage().getProgress();

        result = syncManager.getProgressMessage().getResult();

        message = syncManager.getProgressMessage().getState();

        resultMessage = syncManager.getProgressMessage().getMessage();

        // Values above COMPLETE are ignored, START does nothing, and COMPLETE tears down and
        // reports the outcome; any other value goes to onProgress with the message text.
        if (nProgress > SyncProgessMessage.COMPLETE) {
            return;
        } else if (nProgress == SyncProgessMessage.START) {
            //同步开始

        } else if (nProgress == SyncProgessMessage.COMPLETE) {
            //同步完成

            setSyncComplete();

            // A result other than 1 or 0 at completion reports neither success nor failure, only
            // the onComplete call from setSyncComplete.
            if (result == 1 && listener != null) {
                listener.onSuccess();
            } else if (result == 0 && listener != null) {
                listener.onFailure(message + "");
            }

        } else {
            if (listener != null) {
                listener.onProgress(nProgress, resultMessage);
            }
        }
    }

    /**
     * 同步初始化
     * 启动同步线程
     */
    private void startSync() {
        //开始同步
        syncManager = new SyncManager(mContext);

        // Registers an empty sync listener; the tag set below is the same string as the broadcast
        // action the receiver listens for.
        syncManager.setOnSyncListener(() -> {
        });

        // Marks the progress message as syncing; setSyncComplete clears the flag.
        syncManager.getProgressMessage().setSyncing(true);
        syncManager.getProgressMessage().setTag("download_transaction");
    }

    /**
     * 注册同步-反馈广播
     */
    private void registerDownloadReceiver() {

        IntentFilter intentFilter = new IntentFilter();
        downloadReceiver = new DownloadReceiver();

        intentFilter.addAction("download_transaction");
        // Registered in onPreExecute and unregistered in setSyncComplete; with no handler given,
        // onReceive runs on the main thread.
        mContext.registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * 同步完成
     */
    private void setSyncComplete() {

        // Reports COMPLETE first, then clears syncing, closes the manager and unregisters the
        // receiver; it is reached from both onSyncProgress and onPostExecute.
        if (listener != null) {
            listener.onComplete(SyncProgessMessage.COMPLETE);
        }

        syncManager.getProgressMessage().setSyncing(false);

        if (syncManager != null) {
            syncManager.close();
        }
        if (downloadReceiver != null) {
            mContext.unregisterReceiver(downloadReceiver);
        }

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // False only when doInBackground rejected the params; a started download returns true, and
        // its completion is reported through the broadcast path instead.
        if (!aBoolean) {

            setSyncComplete();

            if (listener != null) {
                listener.onFailure("");
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart(SyncProgessMessage.START);
        }

        // Order: onStart, then receiver registration, then manager creation, all before
        // doInBackground uses syncManager.
        registerDownloadReceiver();

        startSync();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        // Rejects null or empty table names and any range where nToDate is not after nFromDate;
        // for example, 100 to 100 returns false.
        if (TextUtils.isEmpty(mParams.sTableNames)
                || mParams.nToDate <= mParams.nFromDate) {
            return false;
        }

        // Returns true once downloadTables returns; completion is signalled separately through
        // broadcasts.
        syncManager.downloadTables(mParams.sTableNames, mParams.nFromDate, mParams.nToDate);
        return true;
    }


    /**
     * 注册接收下载同步反馈
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the single action added to the filter.
            if (intent.getAction().equals("download_transaction")) {
                onSyncProgress();
            }
        }
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    /**
     * Parameters read by doInBackground, created through SyncParamsBuilder.build within this
     * package.
     */
    static class SyncParams {
        String sTableNames;
        long nFromDate;
        long nToDate;

        SyncParams(String sTableNames, long nFromDate, long nToDate) {
            this.sTableNames = sTableNames;
            this.nFromDate = nFromDate;
            this.nToDate = nToDate;
        }
    }

    /**
     * Unset fields default to null and 0, which doInBackground rejects: null names fail isEmpty,
     * and a range of 0 to 0 fails the date check.
     */
    public static class SyncParamsBuilder {
        private String sTableNames;
        private long nFromDate;
        private long nToDate;

        public SyncParamsBuilder setTableNames(String tableNames) {
            this.sTableNames = tableNames;
            return this;
        }

        public SyncParamsBuilder setFromDate(long fromDate) {
            this.nFromDate = fromDate;
            return this;
        }

        public SyncParamsBuilder setToDate(long toDate) {
            this.nToDate = toDate;
            return this;
        }

        SyncParams build() {
            return new SyncParams(sTableNames, nFromDate, nToDate);
        }

    }

    /**
     * onStart comes from onPreExecute with START, onProgress for intermediate values, and
     * onComplete with COMPLETE during teardown. onSuccess or onFailure follows; failure carries
     * the state number as text, or an empty string when the params were rejected.
     */
    public interface SyncListener {

        void onStart(int start);

        void onComplete(int complete);

        void onProgress(int progress, String message);

        void onSuccess();

        void onFailure(String message);

    }
}
