package com.ixsalia.cloudservice.presenter;

import android.view.View;

import com.ixsalia.network.service.OtaServiceController;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Download button of the system update dialog: starts the OTA download of the package the check
 * found.
 */
class SystemUpdateDownloadClickListener implements View.OnClickListener {
    final LoginController controller;

    SystemUpdateDownloadClickListener(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        controller.upgradeDialog.dismiss();
        OtaServiceController.start(controller.mContext, controller.upgradeFileDir,
                controller.upgradeFileName, controller.upgradeFileVersion);
    }
}
