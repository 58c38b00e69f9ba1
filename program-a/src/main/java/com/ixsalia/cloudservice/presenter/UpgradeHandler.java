package com.ixsalia.cloudservice.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Result of the system (OTA) update check: what 1 offers the package for download.
 */
class UpgradeHandler extends Handler {
    final LoginController controller;

    UpgradeHandler(LoginController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            controller.getUpgradeDialog();
            controller.showSystemUpdateDownload();
        }
    }
}
