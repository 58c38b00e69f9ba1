/*
 * Receives the APK download result as a String in Message.obj. It first sends what=5 to the
 * activity's showUpgradeStatusHandler, which UpgradeStatusHandler draws as the downloaded/install
 * state. On "1" it clears the downloading-APK flag and starts the install. Any other value shows a
 * download-failed toast.
 */
package com.ixsalia.version;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.ToastUtils;

class DownloadResultHandler extends Handler {
    private final UpgradeAndEvaluate activity;

    DownloadResultHandler(UpgradeAndEvaluate activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message resultMessage) {
        super.handleMessage(resultMessage);
        String result = (String) resultMessage.obj;
        AppLogger.INSTANCE.debugMessage("mRet=" + result);

        // This status message is sent before the result is checked, so the install screen appears
        // on failure as well as success.
        Message msg = new Message();
        msg.what = 5;
        activity.showUpgradeStatusHandler.sendMessage(msg);
        // Calling equals on the literal keeps a null obj from throwing; null takes the failure
        // branch.
        if ("1".equals(result)) {

            IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(activity);
            sp.setDownloadingApk(false);
            sp.close();

            AppVersionUtil.installApk(activity);
        } else {
            ToastUtils.INSTANCE.showToast(
                    activity,
                    activity.getString(R.string.pos_package_download_failed)
            );
        }
    }
}
