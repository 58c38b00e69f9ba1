/*
 * Starts a backup from a click. It reads the size of the selected device path and posts to the
 * activity's mHandle, either at once with what 1 or after a delay with what 2.
 */
package com.ixsalia.setting.manualsynclog;

import android.os.Message;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackupClickListener implements View.OnClickListener {
    final ManualSyncLogManageActivity activity;

    /**
     * Instantiates a new Backup click listener.
     *
     * @param activity the activity
     */
    BackupClickListener(ManualSyncLogManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String dir = activity.sSelDevicePath;

        double fileSize = activity.getDeviceSize(dir);
        // Below 1024 no backup starts: a separate thread waits and then posts what 2, so the
        // handler gets 2 instead of 1.
        if (fileSize < 1024) {
            new DelayedMessageThread(this).start();
        }else {
            Message message = new Message();  
            message.what = 1; 
            activity.mHandle.sendMessage(message);
        }
    }

}
