/*
 * Reacts on the main thread to backup states: "start" disables the backup button, "fail" shows a
 * toast and re-enables it, and "success" re-enables it and reruns initData. Every message must
 * carry a non-null obj, since each check calls equals on it.
 */
package com.ixsalia.backup;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.R;
import com.ixsalia.util.toast.ToastUtils;

 class BackupStateHandler extends Handler {
   final BackUpRootActivity owner;

   BackupStateHandler(BackUpRootActivity activity)  {
       super();
        owner = activity;
    }

     @Override
     public void handleMessage(Message msg)
     {
         super.handleMessage(msg);
         if(msg.obj.equals("start")){
             owner.BackUpBtn.setClickable(false);
         }
         if(msg.obj.equals("fail")){
             ToastUtils.INSTANCE.showToast(owner, owner.getString(R.string.backup_menu_list_backup_fail));
             owner.BackUpBtn.setClickable(true);
         }

         if(msg.obj.equals("success")){
             owner.BackUpBtn.setClickable(true);
             owner.initData();
         }
     }
 }
