/*
 * Handles messages posted to the activity during backup. For what 1 it tells the progress handler
 * "start" and runs BackupThread off the main thread. Any other value checks the selected path,
 * then either calls initData or shows the not-enough dialog.
 */
package com.ixsalia.setting.manualsynclog;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class BackupHandler extends Handler {
    final ManualSyncLogManageActivity activity;

    /**
     * Instantiates a new Backup handler.
     *
     * @param activity the activity
     */
    BackupHandler(ManualSyncLogManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
         switch (msg.what)
        {           
            case 1:  
                Message message = new Message();  
                message.obj = "start";
                activity.progressbackupBarHandler.sendMessage(message); 
                new BackupThread(this).start();  
                break;
            default:
                File sdcardFile = new File(activity.sSelDevicePath);
                // If the selected path is missing, not a directory or not writable, initData is
                // called instead. Only a writable directory leads to the not-enough dialog.
                if(!(sdcardFile.exists() && sdcardFile.isDirectory() && sdcardFile.canWrite()))
                {
                    activity.initData();
                    return;
                }else{
                    activity.showNoEnoughDialog();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
