/*
 * Starts a backup from the root activity. If getDeviceSize reports under 1024 for the selected
 * device, a DelayedMessageThread posts what=2 to mHandle after a pause; otherwise what=1 is posted
 * at once, and BackupResultHandler starts the backup on that code.
 */
package com.ixsalia.backup;

import android.os.Message;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackupClickListener implements View.OnClickListener {
    final BackUpRootActivity owner;

    BackupClickListener(BackUpRootActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        //判断设备剩余空间
        if (owner.getDeviceSize(owner.sSelDevicePath) < 1024d) {
            Thread tThread = new DelayedMessageThread(this);
            tThread.start();
        } else {
            Message message = new Message();
            message.what = 1;
            owner.mHandle.sendMessage(message);
        }
    }
}
