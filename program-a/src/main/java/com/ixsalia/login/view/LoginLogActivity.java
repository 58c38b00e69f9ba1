/*
 * Shows the stored login retry log and lets the user upload it. observeLogs loads entries from
 * LoginLog off the main thread and hands them to showLogs. showLogs fills the list, the summary of
 * start time, status and elapsed time, and the latestLogs snapshot. The title bar's send action
 * exports that snapshot to a text file in internal storage, uploads it to OSS under a built key,
 * deletes the local file and reports the outcome in a toast. Every RxJava subscription goes into
 * one CompositeDisposable, which onDestroy clears.
 */
package com.ixsalia.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;
import com.ixsalia.db.loginlog.LoginLog;
import com.ixsalia.db.loginlog.LoginLogEntity;
import com.ixsalia.loginlog.export.LoginLogExporter;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.file.oss.OssUploader;
import com.ixsalia.util.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LoginLogActivity extends ActivityRoot {
    /**
     * When a caller supplies this extra, it overrides the stored login account in the file and in
     * the upload key.
     */
    public static final String EXTRA_ACCOUNT = "login_log_account";
    private static final String LOGIN_LOG_OSS_BUCKET = "91laiqian-error-log/login-log";
    private static final int SEND_RESULT_SUCCESS = 0;
    /**
     * Result codes passed from the upload worker to showSendResult. Any other value falls through
     * to the failure toast.
     */
    private static final int SEND_RESULT_DELETE_FAILED = 2;

    /**
     * Formats each summary start time, for example "yyyy-MM-dd HH:mm:ss" in the default locale.
     * The pattern for the upload key is created separately.
     */
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The most recently shown logs. sendLoginLog reads this list, so sending uploads exactly what
     * the screen last displayed.
     */
    private final List<LoginLogEntity> latestLogs = new ArrayList<>();

    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private TextView startTimeView;
    private TextView statusView;
    private TextView elapsedView;
    private LoginLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_login_log);
        setTitleTextView(R.string.login_log_title);
        // The send action is added to the custom title bar. Each tap records the click before
        // starting an upload.
        setTitleTextViewRight(getText(R.string.login_log_send), true, v -> {
            TrackViewHelper.trackViewOnClick(v);
            sendLoginLog();
        });
        ToastUtil.register(this);
        initViews();
        observeLogs();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.rv_login_log);
        emptyView = findViewById(R.id.layout_login_log_empty);
        startTimeView = findViewById(R.id.tv_login_log_start_time);
        statusView = findViewById(R.id.tv_login_log_status);
        elapsedView = findViewById(R.id.tv_login_log_total_elapsed);

        adapter = new LoginLogAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void observeLogs() {
        // The load runs on the IO scheduler and is delivered on the main thread. A load error is
        // shown as an empty log instead of crashing.
        disposables.add(LoginLog.loadRetryLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLogs, throwable -> showLogs(new ArrayList<>())));
    }

    private void showLogs(List<LoginLogEntity> logs) {
        // A null or empty list puts the screen in its empty state: placeholder texts, an empty
        // adapter, and a cleared latestLogs.
        boolean hasLogs = !(logs == null || logs.isEmpty());
        latestLogs.clear();
        if (hasLogs) {
            latestLogs.addAll(logs);
        }
        emptyView.setVisibility(hasLogs ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(hasLogs ? View.VISIBLE : View.GONE);
        if (!hasLogs) {
            startTimeView.setText(R.string.login_log_summary_empty);
            statusView.setText(R.string.login_log_status_none);
            elapsedView.setText(R.string.login_log_elapsed_none);
            adapter.setNewData(new ArrayList<>());
            return;
        }
        // Checked before the new data arrives. The list auto-scrolls to the newest entry only if
        // it could not scroll further down beforehand, so a user reading older rows is not moved.
        boolean shouldScrollToLatest = !recyclerView.canScrollVertically(1);
        adapter.setNewData(new ArrayList<>(logs));

        // The first entry gives the summary start time and the last gives the elapsed time, so the
        // list is taken to be in event order.
        LoginLogEntity firstLog = logs.get(0);
        LoginLogEntity lastLog = logs.get(logs.size() - 1);
        startTimeView.setText(getString(R.string.login_log_summary_start_time, dateTimeFormat.format(new Date(firstLog.getEventTime()))));
        statusView.setText(getStatusText(logs, lastLog));
        statusView.setTextColor(getStatusColor(logs, lastLog));
        elapsedView.setText(getString(R.string.login_log_summary_elapsed, lastLog.getElapsedMs()));
        if (shouldScrollToLatest) {
            recyclerView.scrollToPosition(logs.size() - 1);
        }
    }

    /**
     * Checks in priority order. A last entry with stage LOGIN_SUCCESS and status 1 wins. Next
     * comes a last entry with status 3, then a SLOW_LOGIN_WARNING stage anywhere in the list, and
     * otherwise the running text. For example, a slow warning followed by a status-3 last entry
     * shows the failed text.
     */
    private String getStatusText(List<LoginLogEntity> logs, LoginLogEntity lastLog) {
        if ("LOGIN_SUCCESS".equals(lastLog.getStage()) && lastLog.getStatus() == 1) {
            return getString(R.string.login_log_status_success);
        }
        if (lastLog.getStatus() == 3) {
            return getString(R.string.login_log_status_failed);
        }
        for (LoginLogEntity log : logs) {
            if ("SLOW_LOGIN_WARNING".equals(log.getStage())) {
                return getString(R.string.login_log_status_slow);
            }
        }
        return getString(R.string.login_log_status_running);
    }

    /**
     * Uses the same priority order as getStatusText, so the summary colour always matches its
     * text: green, red, casablanca, then the normal text colour.
     */
    private int getStatusColor(List<LoginLogEntity> logs, LoginLogEntity lastLog) {
        if ("LOGIN_SUCCESS".equals(lastLog.getStage()) && lastLog.getStatus() == 1) {
            return getResources().getColor(com.ixsalia.db.R.color.green_color_10500);
        }
        if (lastLog.getStatus() == 3) {
            return getResources().getColor(com.ixsalia.db.R.color.red_color_10500);
        }
        for (LoginLogEntity log : logs) {
            if ("SLOW_LOGIN_WARNING".equals(log.getStage())) {
                return getResources().getColor(com.ixsalia.db.R.color.casablanca);
            }
        }
        return getResources().getColor(com.ixsalia.db.R.color.main_text_color_retail);
    }

    private void sendLoginLog() {
        // With nothing loaded there is nothing to export. The button progress is reset and a
        // no-data toast is shown.
        if (latestLogs.isEmpty()) {
            resetSaveButtonProgress();
            ToastUtils.INSTANCE.showStringRes(R.string.login_log_send_no_data);
            return;
        }
        String account = resolveCurrentAccount();
        // A copy is taken so that a refresh through showLogs during the upload cannot change the
        // list being exported.
        List<LoginLogEntity> logsToSend = new ArrayList<>(latestLogs);
        // The files directory is read on the main thread and captured for the worker. The exported
        // file goes to internal storage.
        File internalDir = getFilesDir();

        disposables.add(
                Single.fromCallable(() -> {
                    File file = LoginLogExporter.exportTxt(getApplicationContext(), internalDir, account, logsToSend);
                    OssUploader.INSTANCE.upload(
                            LOGIN_LOG_OSS_BUCKET,
                            buildOssObjectKey(account),
                            file
                    );
                    // Returns the delete-failed code only when the file still exists and delete
                    // returns false. A file that is already gone counts as success.
                    return file.exists() && !file.delete() ? SEND_RESULT_DELETE_FAILED : SEND_RESULT_SUCCESS;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Integer result) -> {
                    showSendResult(result);
                }, throwable -> {
                    resetSaveButtonProgress();
                    ToastUtils.INSTANCE.showStringRes(R.string.login_log_send_failed);
                }));
    }

    private void showSendResult(int result) {
        resetSaveButtonProgress();
        if (result == SEND_RESULT_SUCCESS) {
            ToastUtils.INSTANCE.showStringRes(R.string.login_log_send_success);
        } else if (result == SEND_RESULT_DELETE_FAILED) {
            ToastUtils.INSTANCE.showStringRes(R.string.login_log_send_success_delete_failed);
        } else {
            ToastUtils.INSTANCE.showStringRes(R.string.login_log_send_failed);
        }
    }

    private String resolveCurrentAccount() {
        // hasExtra is checked first, so an extra holding null still overrides the stored account.
        if (getIntent().hasExtra(EXTRA_ACCOUNT)) {
            return getIntent().getStringExtra(EXTRA_ACCOUNT);
        }
        return RootApplication.getIxsaliaPreferenceManager().getLoginAccount();
    }

    private String buildOssObjectKey(String account) {
        // Builds the key as login_log_<masked account>_<version code>_<shop
        // id>_<yyyyMMdd_HHmm_ss>.log. For example, masked account "X", version 123 and a blank
        // shop id give login_log_X_123_--_<time>.log.
        String time = new SimpleDateFormat("yyyyMMdd_HHmm_ss", Locale.getDefault()).format(new Date());
        String version = String.valueOf(AppVersionUtil.getVersionCode(getApplicationContext()));
        String shopId = sanitizeObjectKeyPart(RootApplication.getIxsaliaPreferenceManager().getShopId());
        String phone = sanitizeObjectKeyPart(LoginLog.maskValue(account));
        return "login_log_" + phone + "_" + version + "_" + shopId + "_" + time + ".log";
    }

    private String sanitizeObjectKeyPart(String value) {
        // Null or blank parts become "--", so the key never has an empty segment.
        if (value == null || value.trim().isEmpty()) {
            return "--";
        }
        // Runs of slashes, backslashes and control characters collapse to one "_", then ".."
        // becomes "_". For example, "../x" becomes ".._x" and then "__x".
        String sanitized = value.trim().replaceAll("[\\\\/\\p{Cntrl}]+", "_").replace("..", "_");
        // Parts are capped at 64 characters, for example a 70-character shop id keeps only its
        // first 64.
        return sanitized.length() > 64 ? sanitized.substring(0, 64) : sanitized;
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the pending load and upload, so their callbacks cannot touch views
        // after the activity is gone.
        disposables.clear();
        super.onDestroy();
    }
}
