package com.ixsalia.sync.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.sync.SyncLog;
import com.ixsalia.db.sync.SyncProgessMessage;
import com.ixsalia.sapphire.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * The manual sync screen (cloud service): one tap uploads this till's data and fetches the shop's,
 * showing the progress in percent, the result, and on demand the live sync log.
 */
public class Sync extends ActivityRoot {

    /** The progress shown, 0 to 100; the timer moves it on by one per tick. */
    static int nStoredProgress = 0;

    /** Data up to this time are synced (the moment the sync was started). */
    long nEndTime;

    TextView progressNum;
    View progressResult;
    View syncLogContainer;
    ScrollView syncLogScroll;
    private TextView syncLogText;

    final Handler uiHandler = new SyncProgressHandler(this);
    final Handler mInitTextHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Shows the start label once the screen has settled.
            if (!isSyncing) {
                progressNum.setText(getString(R.string.mainmenu_synchronize_sync));
            }
        }
    };
    private final Handler resultHideHandler = new ResultHideHandler(this);
    private final SyncLogCallback logCallback = new SyncLogCallback(this);
    private Timer timer;
    private boolean isSyncing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_manual_sync);
        setTitleTextView(R.string.mainmenu_synchronize_sync);

        progressNum = findViewById(R.id.sync_progress_num);
        progressResult = findViewById(R.id.sync_progress_result);
        syncLogContainer = findViewById(R.id.sync_log_container);
        syncLogScroll = findViewById(R.id.sync_log_scroll);
        syncLogText = findViewById(R.id.sync_log_text);

        progressNum.setOnClickListener(new StartSyncClickListener(this));
        findViewById(R.id.sync_show_log).setOnClickListener(new ShowLogClickListener(this));
        findViewById(R.id.sync_network_diagnose).setOnClickListener(new DiagnoseClickListener(this));
        findViewById(R.id.sync_wifi_settings).setOnClickListener(new WifiSettingsClickListener(this));

        SyncLog.INSTANCE.registerObserver(logCallback);
        new InitTextThread(this).start();
    }

    @Override
    protected void onDestroy() {
        stopTimerTask();
        SyncLog.INSTANCE.unregister(logCallback);
        resultHideHandler.removeCallbacksAndMessages(null);
        mInitTextHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean beforeCloseActivity() {
        if (isSyncing) {
            promptBeforeQuit();
            return true;
        }
        return false;
    }

    /**
     * Starts a sync unless one is running.
     */
    final void startSync() {
        if (isSyncing) {
            return;
        }
        isSyncing = true;
        SyncProgessMessage.syncing = true;
        nEndTime = System.currentTimeMillis();
        nStoredProgress = 0;
        resultHideHandler.removeCallbacksAndMessages(null);
        progressResult.setVisibility(View.GONE);
        SyncLog.INSTANCE.resetWith(getString(R.string.mainmenu_synchronize_sync));
        setSyncing(nStoredProgress);
        timer = new Timer();
        timer.schedule(new SyncProgressTimerTask(this), 300, 300);
        new SyncThread(this).start();
    }

    /**
     * While syncing, asks before leaving (closing the question leaves); otherwise leaves.
     */
    final void promptBeforeQuit() {
        if (!isSyncing) {
            finish();
            return;
        }
        // Its confirm closes the question (onClose), which leaves; Cancel stays.
        ConfirmDialog dialog = new ConfirmDialog(this, 3, new SyncDialogCallback(this));
        dialog.setMessage(R.string.sync_quit_prompt);
        dialog.setCancelText(R.string.pos_dialog_cancel);
        dialog.show();
    }

    final synchronized void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    final void setSyncing(int progress) {
        progressNum.setText(progress + "%");
    }

    final void setSyncComplete() {
        isSyncing = false;
        SyncProgessMessage.syncing = false;
        nStoredProgress = SyncProgessMessage.COMPLETE;
        setSyncing(nStoredProgress);
    }

    final void setSuccessResult() {
        showResult(getString(R.string.sync_successful));
    }

    /**
     * Shows the failure; a non-zero code is added to the text.
     */
    final void setFailResult(int code) {
        showResult(getString(R.string.sync_failed) + (code != 0 ? " (" + code + ")" : ""));
    }

    private void showResult(String text) {
        if (progressResult instanceof TextView) {
            ((TextView) progressResult).setText(text);
        }
        progressResult.setVisibility(View.VISIBLE);
        // The result stays for three seconds, then the start label returns.
        resultHideHandler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * Adds a line to the live sync log (a string resource with its arguments).
     */
    final void appendSyncLog(int resId, Object... args) {
        SyncLog.INSTANCE.append(getString(resId, args));
    }

    /**
     * Logs what a sync depends on: the network, the shop and user, and the time range.
     */
    final void appendManualSyncDiagnoseLogs() {
        boolean connected = NetworkUtil.isNetworkConnected(this);
        appendSyncLog(R.string.sync_log_network, connected ? "connected" : "not connected");
        appendSyncLog(R.string.sync_log_shop, RootApplication.getIxsaliaPreferenceManager().getShopId(),
                RootApplication.getIxsaliaPreferenceManager().getUserId());
        appendSyncLog(R.string.sync_log_range,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(nEndTime)));
    }

    /**
     * The throwable's message, or its class name when it has none.
     */
    final String getSafeThrowableMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        return message == null || message.isEmpty() ? throwable.getClass().getSimpleName() : message;
    }

    /**
     * Shows the log entries (time and text, one per line) and scrolls to the newest.
     */
    final void renderSyncLogs(List<SyncLog.LogEntry> entries) {
        if (syncLogText == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        StringBuilder builder = new StringBuilder();
        for (SyncLog.LogEntry entry : entries) {
            builder.append(format.format(new Date(entry.getTimestamp()))).append("  ").append(entry.getMessage()).append('\n');
        }
        syncLogText.setText(builder);
        syncLogScroll.post(new LogScrollRunnable(this));
    }
}
