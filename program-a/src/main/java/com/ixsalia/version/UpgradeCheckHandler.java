/*
 * Reacts to a finished upgrade check. If AppVersionUtil.needDownloadApk reports that
 * sServerVersion still has to be downloaded, it toasts a download prompt and switches the activity
 * to upgradeApkStyle. Otherwise it switches the activity to installApkStyle.
 */
package com.ixsalia.version;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.HashMap;

class UpgradeCheckHandler extends Handler {
    private final UpgradeAndEvaluate activity;

    UpgradeCheckHandler(UpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        HashMap map = (HashMap) msg.obj;

        // The decision rests only on the activity's sServerVersion, so that field must be set
        // before this message arrives.
        if (AppVersionUtil.needDownloadApk(activity, activity.sServerVersion)) {
            ToastUtils.INSTANCE.showToast(
                    activity.getBaseContext(),
                    activity.getString(R.string.pos_find_new_version_please_download)
            );
            activity.upgradeApkStyle();
        } else {
            activity.installApkStyle();
        }
    }
}
