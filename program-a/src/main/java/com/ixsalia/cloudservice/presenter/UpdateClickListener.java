/*
 * Handles a tap on the upgrade dialog's download button: records the click, reports the download
 * through the shared controller, closes its dialog and starts the app upgrade.
 */
package com.ixsalia.cloudservice.presenter;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.AppVersionUtil;

/**
 * Download button of the upgrade dialog: reports the download and starts it.
 */
class UpdateClickListener implements View.OnClickListener {
    final LoginController controller;

    UpdateClickListener(LoginController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The download is reported before the dialog closes and the upgrade starts.
        controller.sendDownloadRequest();
        controller.upgradeDialog.dismiss();
        AppVersionUtil.startUpgrade(controller.mContext);
    }
}
