/*
 * Mails the manual sync log when the selected device is the SD type and the network is available,
 * showing a waiting dialog while SendLogThread runs. Other device types just call initData.
 */
package com.ixsalia.setting.manualsynclog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;

class SendClickListener implements View.OnClickListener {
    final ManualSyncLogManageActivity activity;

    /**
     * Instantiates a new Send click listener.
     *
     * @param activity the activity
     */
    SendClickListener(ManualSyncLogManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (activity.nDeviceType == activity.nSdDeviceType) {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                // Without a network the click does nothing: no dialog is shown and no thread is
                // started.
                return;
            }

            // The dialog is created on the first send and reused on later clicks.
            if (activity.waitingDialog == null) {
                activity.waitingDialog = new WaitingDialog(activity);
            }
            activity.waitingDialog.show();
            new SendLogThread(this).start();
        } else {
            activity.initData();
        }
    }

}
