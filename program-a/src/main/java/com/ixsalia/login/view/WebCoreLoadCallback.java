/*
 * Drives the web core stage of login. Download progress is shown in the progress dialog, and on
 * success the stage is recorded, the dialog closed and the cloud service check started.
 */
package com.ixsalia.login.view;

import android.annotation.SuppressLint;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.DateUtil;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.X5LoadCallback;
import com.ixsalia.print.util.ThreadUtils;
import com.ixsalia.sapphire.R;

class WebCoreLoadCallback implements X5LoadCallback {
    final LoginActivity loginActivity;

    WebCoreLoadCallback(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadSuccess() {
        loginActivity.finishLoginStage("WEB_CORE_INIT", "RESULT", 1,
                loginActivity.getString(R.string.login_log_x5_success));
        TrackLogger.INSTANCE.trackInfoLog("login", "[登录] 结束下载X5框架. 当前时间: " + DateUtil.getCurrentTime());
        // Stage logging runs on the calling thread, while the dialog and the next request are
        // moved to the main thread.
        ThreadUtils.runInMainThread(() -> {
            TrackLogger.INSTANCE.writeLog("jumpNextPage", "end");
            loginActivity.closeProgressLoadDialog();
            // The cloud check stage is opened before the request, so its log entry comes before
            // any result.
            loginActivity.startLoginStage("CLOUD_SERVICE_CHECK", "REQUEST", 0,
                    loginActivity.getString(R.string.login_log_cloud_request));
            loginActivity.loginPresenter.checkCloudServiceExpiry();
        });
    }

    @Override
    public void onDownloadProgress(int progress) {
        ThreadUtils.runInMainThread(() ->
                loginActivity.showProgressLoadDialog(
                        progress, RootApplication.getApplication().getString(R.string.kernel_loading)));
    }
}
