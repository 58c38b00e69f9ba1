/*
 * Main-thread handler for the backup codes sent to the activity's mHandle. what=1 tells
 * progressbackupBarHandler to start and runs BackupRunnable on the RxJava io scheduler. Any other
 * code checks the selected device path: an existing, writable directory gets the not-enough-space
 * dialog, and anything else reruns initData.
 */
package com.ixsalia.backup;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.schedulers.Schedulers;

import java.io.File;

@SuppressLint("HandlerLeak")
class BackupResultHandler extends Handler {
    final BackUpRootActivity owner;

    BackupResultHandler(BackUpRootActivity activity) {
        super();
        owner = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        if (msg.what != 1) {
            //路径及文件检测
            File sdLoadFileDirectory = new File(owner.sSelDevicePath);
            if (sdLoadFileDirectory.exists() && sdLoadFileDirectory.isDirectory() && sdLoadFileDirectory.canWrite()) {
                owner.showNoEnoughDialog();
            } else {
                owner.initData();
            }
        } else {
            //显示进度条
            Message message = new Message();
            message.obj = "start";
            owner.progressbackupBarHandler.sendMessage(message);

            Runnable runnable = new BackupRunnable(this);
            Schedulers.io().scheduleDirect(runnable);
        }
        super.handleMessage(msg);
    }
}
