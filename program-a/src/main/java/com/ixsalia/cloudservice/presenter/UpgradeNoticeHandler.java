/*
 * Fills and shows the controller's shared upgrade dialog on the main thread. Message 1 shows a
 * version and its notes, and any other message shows the backup prompt; both hide the negative
 * button.
 */
package com.ixsalia.cloudservice.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;

import com.ixsalia.db.R;

/**
 * After an upgrade: what 1 shows the new version's notes (obj: version and notes), what 0 asks
 * the user to back up the accounts.
 */
class UpgradeNoticeHandler extends Handler {
    final LoginController controller;

    UpgradeNoticeHandler(LoginController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before every use of controller.upgradeDialog below, for either message.
        controller.getUpgradeDialog();
        if (msg.what == 1) {
            // This cast is unchecked, so senders of what 1 must put a Pair of version and notes in
            // obj.
            Pair<String, String> notice = (Pair<String, String>) msg.obj;
            controller.upgradeDialog.setTitle(controller.mContext.getString(R.string.od_updateBtnTxt));
            // With version 2.1, the text reads V2.1, then the new-features string, a <br> break
            // and the notes.
            controller.upgradeDialog.setMessage("V" + notice.first
                    + controller.mContext.getString(R.string.pos_upgrade_new_feature) + "<br>" + notice.second);
        } else {
            controller.upgradeDialog.setTitle(controller.mContext.getString(R.string.backup_load_file_title));
            controller.upgradeDialog.setMessage(controller.mContext.getString(R.string.backup_load_file_tips));
        }
        controller.upgradeDialog.getNegativeButton().setVisibility(View.GONE);
        controller.upgradeDialog.getPositiveButton().setOnClickListener(v -> controller.upgradeDialog.dismiss());
        controller.upgradeDialog.show();
    }
}
