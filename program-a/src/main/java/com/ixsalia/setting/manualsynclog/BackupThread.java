/*
 * Runs the file backup to the selected device path on a worker thread. It reports the outcome to
 * the activity's progressbackupBarHandler as a message whose obj is "success" or "fail".
 */
package com.ixsalia.setting.manualsynclog;

import android.os.Message;

import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.db.R;

class BackupThread extends Thread {
    final BackupHandler backupHandler;

    /**
     * Instantiates a new Backup thread.
     *
     * @param backupHandler the backup handler
     */
    BackupThread(BackupHandler backupHandler) {
        this.backupHandler = backupHandler;
    }

    @Override
    public void run() {

        ManualSyncLogManageActivity ManualSyncLogLfClass = backupHandler.activity;

        // Backs up to sSelDevicePath with the directory name from the backup_menu_file_directory
        // resource and false as the last flag. Only the first component of the returned result is
        // read, as the success flag.
        boolean bSuc = BackUpFileHelper.backup(
                ManualSyncLogLfClass, 
                ManualSyncLogLfClass.sSelDevicePath, 
                ManualSyncLogLfClass.getString(R.string.backup_menu_file_directory),
                false)
                .first;


        Message message = new Message();
        if (bSuc){
            message.obj = "success";
            backupHandler.activity.progressbackupBarHandler.sendMessage(message); 
        }else
        {
            message.obj = "fail";
            backupHandler.activity.progressbackupBarHandler.sendMessage(message); 
        }              
    }
}
