package com.ixsalia.cloudservice.presenter;

import android.view.View;

import com.ixsalia.network.service.OtaServiceController;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Install button of the system update dialog, once the package is downloaded: reports the
 * install and hands the package to the system.
 */
class SystemUpdateInstallClickListener implements View.OnClickListener {
    final LoginController controller;

    SystemUpdateInstallClickListener(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        controller.sendUpgradeInstallRequest();
        controller.upgradeDialog.dismiss();
        OtaServiceController.install(controller.mContext);
    }
}
