/*
 * Performs the backup off the main thread and reports "success" or "fail" to the activity's
 * progressbackupBarHandler. The backup file is first produced by
 * BackUpFileHelper.prepareBackupFile. For the USB device type it is produced under the app's data
 * directory, then copied onto the selected device, and the local copy is deleted.
 */
package com.ixsalia.backup;

import android.os.Message;
import android.util.Pair;

import com.ixsalia.db.R;
import com.ixsalia.util.file.StorageFileHelper;
import com.ixsalia.util.toast.StringUtils;

import java.io.File;

class BackupRunnable implements Runnable {
    final BackupResultHandler owner;

    BackupRunnable(BackupResultHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
        //异步备份
        String path = owner.owner.sSelDevicePath;
        boolean isUSBDEVICE = (owner.owner.nDeviceType == owner.owner.nUsbDeviceType? true :false);
        if (isUSBDEVICE) {//usb存储
            path = "/data/data/" + owner.owner.getApplicationInfo().packageName;
        }
        Pair<Boolean, String> pair = BackUpFileHelper.prepareBackupFile(owner.owner, path, owner.owner.getString(R.string.backup_menu_file_directory), false);
        //发送handler
        Message message = new Message();
        if (pair.first) {
            //USB存储：先在应用目录生成备份文件，再写入USB设备
            if (isUSBDEVICE && !StringUtils.isNull(pair.second)) {
                try {
                    File fileSrc = new File(pair.second);
                    // The last '/' segment is the file name. For example, ".../a.bak" gives
                    // "a.bak", which is written on the device as the backup directory name plus
                    // "/a.bak".
                    String[] pathArray = pair.second.split("/");
                    owner.owner.initUsbDisk();
                    kotlin.Pair<Boolean, Boolean> result2 = StorageFileHelper.INSTANCE.writeFileToRootMode(owner.owner.getApplicationContext(), owner.owner.sSelDevicePath, fileSrc, owner.owner.getString(R.string.backup_menu_file_directory) + "/" + pathArray[pathArray.length - 1], owner.owner.isUseDisk);
                    // The staged copy is deleted whether or not the write succeeded; only the
                    // second flag of the result decides failure.
                    fileSrc.delete();
                    if (!result2.component2()) {
                        message.obj = "fail";
                        owner.owner.progressbackupBarHandler.sendMessage(message);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = "fail";
                    owner.owner.progressbackupBarHandler.sendMessage(message);
                    return;
                }
            }
            message.obj = "success";
            owner.owner.progressbackupBarHandler.sendMessage(message);
        } else {
            message.obj = "fail";
            owner.owner.progressbackupBarHandler.sendMessage(message);
        }
    }
}
