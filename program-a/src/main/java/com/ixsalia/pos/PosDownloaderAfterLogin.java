package com.ixsalia.pos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsalia.ai.AiManager;
import com.ixsalia.crash.model.CrashApplication;
import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.db.sync.SyncProgessMessage;
import com.ixsalia.login.view.LoginActivity;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryHelper;
import com.ixsalia.sapphire.R;
import com.ixsalia.sync.manager.SyncManager;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.log.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Screen shown between login and the main screen. "SyncIntentExtraName" says what to do:
 * 0 (none) after a login and 2 (resync) send the till's changes not yet sent, download the shop's
 * data and open the main screen;
 * 1 (reload) and 3 (sync after login) first send the local data (logout sync), close the shift
 * summary, upload the AI data and go back to login.
 */
public class PosDownloaderAfterLogin extends ActivityRoot {
    private static final String PROGRESS_ACTION = "pos_downloader_after_login";

    SyncManager syncManager;
    /**
     * End of the synced period: the time this screen opened.
     */
    long nEndTime;
    /**
     * Set while the shop is out of its paid period; the upload is then skipped.
     */
    boolean bIsUserOutOfCharge = false;
    /**
     * After the shift summary: upload, then leave.
     */
    Handler mChargeHandler = new UploadHandler(this);

    private int syncType;
    private boolean leaving = false;
    private ProgressBar progressBar;
    private TextView tvMessage;
    private View btnNext;
    private BroadcastReceiver progressReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetNoTitle(R.layout.pos_downloader_after_login);
        progressBar = findViewById(R.id.downloader_progress);
        tvMessage = findViewById(R.id.downloader_message);
        btnNext = findViewById(R.id.downloader_next);
        btnNext.setOnClickListener(new IntentPageClickListener(this));

        syncType = getIntent().getIntExtra("SyncIntentExtraName", 0);
        nEndTime = System.currentTimeMillis();

        syncManager = new SyncManager(this);
        syncManager.getProgressMessage().init();
        syncManager.getProgressMessage().setSendBroadcast(true);
        syncManager.getProgressMessage().setBroadcastAction(PROGRESS_ACTION);
        progressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onSyncProgress();
            }
        };
        registerReceiver(progressReceiver, new IntentFilter(PROGRESS_ACTION));

        if (syncType == 1 || syncType == 3) {
            Schedulers.io().scheduleDirect(() -> {
                new SyncRunnable(this).run();
                runOnUiThread(this::onLogoutSyncFinished);
            });
        } else {
            tvMessage.setText(getString(R.string.pos_downloader_downloading, 0));
            syncManager.setSyncParams(true, SyncConfig.getNotExistRows(), AppDateConstants.DEFAULT_CLEAR_ROWS, nEndTime);
            Schedulers.io().scheduleDirect(syncManager::execute);
        }
    }

    /**
     * Progress of the download, read from the sync manager's progress message.
     */
    private void onSyncProgress() {
        if (syncManager == null || leaving) {
            return;
        }
        int progress = syncManager.getProgressMessage().getProgress();
        if (progress > SyncProgessMessage.COMPLETE) {
            return;
        }
        progressBar.setProgress(progress);
        if (progress < SyncProgessMessage.COMPLETE) {
            tvMessage.setText(getString(R.string.pos_downloader_downloading, progress));
            return;
        }
        if (syncManager.getProgressMessage().getResult() == 1) {
            IxsaliaPreferenceManager preferenceManager = getIxsaliaPreferenceManager();
            preferenceManager.setNeedResyncData(false);
            preferenceManager.setNeedReloadData(false);
            goIntentPage();
        } else {
            // The user may retry from login or go on with the data already on the device.
            tvMessage.setText(getString(R.string.pos_downloader_failed, syncManager.getProgressMessage().getMessage()));
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The local data is sent; the shift of this session is closed through the cash summary, whose
     * listener signals mChargeHandler.
     */
    private void onLogoutSyncFinished() {
        progressBar.setProgress(SyncProgessMessage.COMPLETE);
        CashSummaryItem.ItemFilter filter = new CashSummaryItem.ItemFilter(this);
        CashSummaryHelper.register(new CashSummaryDetailListener(this, filter, syncType));
    }

    /**
     * Sends the AI scale's learnt data, then leaves.
     */
    final void uploadAiData() {
        Schedulers.io().scheduleDirect(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> AiManager.INSTANCE.uploadFile(continuation));
            } catch (Exception e) {
                AppLogger.INSTANCE.debugMessage("uploadAiData: " + e.getMessage());
            }
            AndroidSchedulers.mainThread().scheduleDirect(this::goIntentPage);
        });
    }

    final void onUploadStart() {
        tvMessage.setText(getString(R.string.pos_downloader_uploading));
    }

    /**
     * Leaves this screen: to the main screen after a download, to login after a logout sync.
     */
    final void goIntentPage() {
        if (leaving) {
            return;
        }
        leaving = true;
        Intent intent = new Intent();
        if (syncType == 1 || syncType == 3) {
            intent.setClass(this, LoginActivity.class);
        } else {
            intent.setClass(this, CrashApplication.mainActivityClass);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (progressReceiver != null) {
            unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
        if (syncManager != null) {
            syncManager.close();
            syncManager = null;
        }
        super.onDestroy();
    }
}
