package com.ixsalia.login.view;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.sapphire.R;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.toast.ToastUtils;

/**
 * End of the upgrade package download: obj "1" when the package is complete, which starts the
 * installer; anything else reports the failure.
 */
class DownloadApkHandler extends Handler {
    final LoginActivity loginActivity;

    DownloadApkHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ("1".equals(msg.obj)) {
            IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(loginActivity);
            sp.setDownloadingApk(false);
            sp.close();
            AppVersionUtil.installApk(loginActivity);
        } else {
            ToastUtils.INSTANCE.showToast(loginActivity, loginActivity.getString(R.string.pos_package_download_failed));
        }
    }
}
