package com.ixsalia.cloudservice.presenter;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.AppVersionUtil;

/**
 * Install button of the upgrade dialog: reports the install and opens the installer.
 */
class InstallClickListener implements View.OnClickListener {
    final LoginController controller;

    InstallClickListener(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        controller.sendUpgradeInstallRequest();
        controller.upgradeDialog.dismiss();
        AppVersionUtil.openInstallPage(controller.mContext);
    }
}
