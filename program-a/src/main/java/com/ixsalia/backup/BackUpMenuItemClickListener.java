/*
 * Dispatches taps in the per-file action menu of the backup root activity by row position. Row 0
 * asks for confirmation before a restore and hands the confirmed work to LoadConfirmCallback. Row
 * 1 deletes the selected backup file, but only when the activity's userRole equals one fixed code.
 * Row 2 shows a waiting dialog and mails the file on a SendEmailThread. All three act on the file
 * chosen through the activity's sLoadFileDirectory and sLoadFileName fields, and rows 0 and 1
 * close the chooser dialog mPosChooseDialog here.
 */
package com.ixsalia.backup;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.file.StorageFileHelper;
import com.ixsalia.util.toast.ToastUtils;

import java.io.File;

class BackUpMenuItemClickListener implements AdapterView.OnItemClickListener {
    final BackUpRootActivity owner;

    BackUpMenuItemClickListener(BackUpRootActivity activity) {
        owner = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        TrackViewHelper.trackViewOnClick(adapterView, view, position);
        switch (position) {
            case 0: {
                //还原询问
                if (owner.saveTipDialog == null) {
                    LoadConfirmCallback loadConfirmCallback = new LoadConfirmCallback(this);
                    owner.saveTipDialog = new ConfirmDialog(owner, loadConfirmCallback);
                    owner.saveTipDialog.setTitle(owner.getString(R.string.backup_menu_load_title));
                    owner.saveTipDialog.setMessage(owner.getString(R.string.backup_menu_load_msg));
                }
                owner.saveTipDialog.show();
                // The chooser closes right after the confirm dialog appears; the restore itself
                // starts only from the callback's onConfirm.
                owner.mPosChooseDialog.dismiss();
                break;
            }
            case 1: {//與收銀員權限有關,刪除還原文件

                // Any other role gets only a toast; the chooser is still dismissed below.
                if (!owner.userRole.equals("150001")) {
                    ToastUtils.INSTANCE.showToast(owner.getBaseContext(), owner.getString(com.ixsalia.meituan.R.string.backup_insufficient_authority));
                } else {

                    boolean isDelSuccess = false;

                    // isUseDisk is read only after this call.
                    owner.initUsbDisk();
                    if (owner.isUseDisk && owner.sLoadFileDirectory.contains(owner.sSelDevicePath)) {
                        // Turns the directory into a path relative to the device root for
                        // deleteInDevice. For example, device "/mnt/usb" and directory
                        // "/mnt/usb/files" give "files", so the target becomes "files/" plus the
                        // file name.
                        String path = owner.sLoadFileDirectory.replace(owner.sSelDevicePath+"/", "");
                        isDelSuccess = BackUpFileHelper.deleteInDevice(owner.sSelDevicePath, path+"/"+owner.sLoadFileName, null, owner.isUseDisk);

                        if (isDelSuccess) {
                            ToastUtils.INSTANCE.showToast(owner.getBaseContext(), owner.getString(R.string.backup_del_success));
                            owner.initData();
                        } else {
                            ToastUtils.INSTANCE.showToast(owner.getBaseContext(), owner.getString(R.string.backup_del_fail));
                        }
                    } else {
                        // Otherwise the file is deleted through the storage helper using the full
                        // directory path; in both branches initData reruns only on success.
                        boolean del = StorageFileHelper.INSTANCE.deleteFile(owner.getApplicationContext(), new File(owner.sLoadFileDirectory + "/" + owner.sLoadFileName));
                        if (del) {
                            ToastUtils.INSTANCE.showToast(owner.getBaseContext(), owner.getString(R.string.backup_del_success));
                            owner.initData();
                        } else {
                            ToastUtils.INSTANCE.showToast(owner.getBaseContext(), owner.getString(R.string.backup_del_fail));
                        }
                    }
                }
                owner.mPosChooseDialog.dismiss();
                break;
            }
            case 2: {
                //发送邮件
                if (!NetworkUtil.isNetworkAvailable(owner)) {
                    break;
                }
                // The waiting dialog is created once and reused; SendResultHandler cancels it when
                // the mail thread reports back.
                if (owner.waitingDialog == null) {
                    owner.waitingDialog = new WaitingDialog(owner);
                }
                owner.waitingDialog.show();
                // Mailing runs off the UI thread, and its result comes back through the activity's
                // sendHandler.
                Thread tThread = new SendEmailThread(this);
                tThread.start();
                break;
            }
        }
    }
}
