package com.ixsalia.version.view;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.ToastUtils;

class DownloadResultHandler extends Handler {
    final LegacyUpgradeAndEvaluate activity;

    DownloadResultHandler(LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base handling runs first, then the panel is set to the downloaded state before result
        // is checked, so that state is shown for both outcomes.
        super.handleMessage(msg);
        String result = (String) msg.obj;
        AppLogger.INSTANCE.debugMessage("mRet=" + result);
        Message statusMessage = new Message();
        statusMessage.what = 5;
        activity.showUpgradeStatusHandler.sendMessage(statusMessage);

        // Only the string "1" counts as success; null or any other value shows the failure toast.
        // On success, the upgrade flag is cleared before installing.
        if ("1".equals(result)) {//成功
            IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(activity);
            preferences.setDownloadingApk(false);
            preferences.close();
            AppVersionUtil.installApk(activity);
        } else {//失败
            ToastUtils.INSTANCE.showToast(activity, activity.getString(R.string.pos_package_download_failed));
        }

    }
}
