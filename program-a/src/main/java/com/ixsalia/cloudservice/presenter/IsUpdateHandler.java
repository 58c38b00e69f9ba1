package com.ixsalia.cloudservice.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixsalia.db.R;

/**
 * Offers a downloaded and checked upgrade package. what 1: forced, only the install button is
 * shown; what 0: install or skip. obj is the text sent with the upgrade.
 */
class IsUpdateHandler extends Handler {
    final LoginController controller;

    IsUpdateHandler(LoginController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            controller.showUpgradeInstallPrompt();
        } else {
            controller.getUpgradeDialog();
            controller.upgradeDialog.setTitle(controller.mContext.getString(R.string.pos_upgrade_check_install));
            controller.upgradeDialog.setMessage("V" + controller.upgradeVersion + "<br>" + msg.obj);
            controller.showInstallDialog(controller.upgradeVersion);
        }
    }
}
