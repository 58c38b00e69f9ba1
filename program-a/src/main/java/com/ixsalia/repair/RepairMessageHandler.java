/*
 * Drives the self-repair screen from messages posted by repair tasks and callbacks. Every message
 * first makes the networking label visible and hides its progress bar. msg.what then picks the
 * action: -1 toasts msg.obj, 1 presents the found repair items, 4 shows the failed-retry dialog, 6
 * and 9 show and close the waiting dialog, and 8 closes it and starts a new RepairThread.
 */
package com.ixsalia.repair;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;

class RepairMessageHandler extends Handler {
    final SelfRepairMain selfRepairMain;

    RepairMessageHandler(SelfRepairMain selfRepairMain) {
        this.selfRepairMain = selfRepairMain;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // This reset runs before the switch, so even unknown codes leave the label shown.
        this.selfRepairMain.repairNetworking_text.setVisibility(View.VISIBLE);
        this.selfRepairMain.repairNetworking_progress.setVisibility(View.GONE);
        switch (msg.what) {
            case -1:
                // Concatenating with an empty string turns a null obj into the text "null" instead
                // of throwing.
                ToastUtil.showText(this.selfRepairMain, "" + msg.obj);
                return;
            case 1:
                // msg.obj must hold a list of RepairItem; for a list of three, mStr gets three
                // titles in list order.
                ArrayList<RepairItem> repairList = (ArrayList) msg.obj;
                if (repairList.size() == 0) {
                    ToastUtil.showToast(this.selfRepairMain, R.string.pos_repair_self_find_no);
                    return;
                } else if (repairList.size() == 1) {
                    RepairTask<RepairItem> repairTask = new RepairItemTask(this.selfRepairMain, (RepairItem) repairList.get(0));
                    repairTask.showConfirmDialog();
                    // In the shown code, only this single-item path attaches
                    // BackupRestoreListener, so only this path reports start and finish back as
                    // messages.
                    repairTask.setCallback(new BackupRestoreListener(this));
                    return;
                } else {
                    String[] mStr = new String[repairList.size()];
                    for (int i = 0; i < mStr.length; i++) {
                        mStr[i] = ((RepairItem) repairList.get(i)).title;
                    }
                    new SelectDialog<String>(this.selfRepairMain, mStr, new RepairChoiceListener(this, repairList)).show();
                    return;
                }
            case 4:
                this.selfRepairMain.mFailedRetryDialog.show();
                return;
            case 6:
                this.selfRepairMain.showWaitingDialog();
                return;
            case 8:
                this.selfRepairMain.dismissWaitDialog();
                // RepairThread is an inner class, so it is built through the SelfRepairMain
                // instance and given its mKw.
                this.selfRepairMain.new RepairThread(this.selfRepairMain.mKw).start();
                return;
            case 9:
                this.selfRepairMain.dismissWaitDialog();
                return;
            default:
                return;
        }
    }
}
