/*
 * After an update check, the server version decides the panel style. If the app still needs that
 * version's package, a please-download toast and the upgrade style are shown; otherwise the
 * install style is shown.
 */
package com.ixsalia.version.view;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.HashMap;

/**
 * 更新检查Handler
 */
class UpgradeCheckHandler extends Handler {
    final LegacyUpgradeAndEvaluate activity;

    UpgradeCheckHandler(LegacyUpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        HashMap<String, Object> upgradeInfo = (HashMap<String, Object>) msg.obj;
        // sServerVersion must already be set on the activity when this message is handled.
        if (AppVersionUtil.needDownloadApk(activity, activity.sServerVersion)) {
            ToastUtils.INSTANCE.showToast(
                    activity.getBaseContext(),
                    activity.getString(R.string.pos_find_new_version_please_download));
            activity.upgradeApkStyle();
        } else {
            activity.installApkStyle();
        }
    }
}
