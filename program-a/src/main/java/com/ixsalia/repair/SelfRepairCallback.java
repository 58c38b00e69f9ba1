/*
 * Receives the outcome of a sync download and branches on the error code it was built with. For
 * 119009, success sets network mode 0 and checks it on an IO thread. Back on the main thread it
 * then either opens the sync screen and finishes this one, or falls into the failure path, which
 * sets mode 1. For 119007 and every other code, success detaches the copy database and shows a
 * toast. Failure empties t_bpartner, copies the backed-up rows back, detaches copy and posts
 * message 4. Only the 119007 branches also close SelfRepairMain's dialogs.
 */
package com.ixsalia.repair;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.DateHelper;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.StringCompareUtils;
import com.ixsalia.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

class SelfRepairCallback implements com.ixsalia.repair.SyncDownloadTask.SyncListener {
    /**
     * Fixed for the life of the callback; it selects the branch taken in onSuccess and onFailure.
     */
    private final String errorCode;
    private final SelfRepairMain selfRepairMain;

    SelfRepairCallback(SelfRepairMain selfRepairMain, String errorCode) {
        this.selfRepairMain = selfRepairMain;
        this.errorCode = errorCode;
    }

    @Override
    public void onStart(int count) {
    }

    @Override
    public void onProgress(int progress, String text) {
        // Progress can arrive while no waiting dialog exists, so the null check skips the update.
        if (this.selfRepairMain.mWaitingDialog != null) {
            this.selfRepairMain.mWaitingDialog.setProgress(true, progress);
        }
    }

    /**
     * The label and progress bar are set directly here, while the waiting dialog is closed through
     * message 9 on the handler.
     */
    private void finishNetworkingProgress() {
        this.selfRepairMain.handler.obtainMessage(9).sendToTarget();
        this.selfRepairMain.repairNetworking_text.setVisibility(View.VISIBLE);
        this.selfRepairMain.repairNetworking_progress.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(int errorCode) {
    }

    @Override
    public void onSuccess() {
        if (StringCompareUtils.equals(this.errorCode, "119009")) {
            // Setting the mode and checking it run on the IO scheduler; the result is observed on
            // the main thread, where the dialogs, toasts and activity start happen.
            io.reactivex.Observable.fromCallable(() -> {
                PosSettings.getInstance().setNetworkMode(0);
                return ToastUtil.checkNetworkMode();
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Boolean>) offlineIsOk -> {
                if (offlineIsOk) {
                    finishNetworkingProgress();
                    ToastUtil.showStringRes(R.string.open_offline_success_to_sync);
                    this.selfRepairMain.dismissDialogs();
                    try {
                        // The sync screen is looked up by name at runtime; if the class is absent,
                        // the trace is printed and this screen stays open, though its dialogs are
                        // already dismissed.
                        Class<?> Sync = Class.forName("com.ixsalia.sync.view.Sync");
                        Intent mIntent = new Intent(this.selfRepairMain, Sync);
                        this.selfRepairMain.startActivity(mIntent);
                        this.selfRepairMain.finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty message is passed; the 119009 branch of onFailure ignores it and
                    // sets network mode 1.
                    onFailure("");
                }
            });
        } else if (StringCompareUtils.equals(this.errorCode, "119007")) {
            this.finishNetworkingProgress();
            // Once the download succeeded the backup is no longer needed, so the copy attachment
            // is dropped.
            DateHelper.detachDatabase("copy");
            ToastUtil.showToast(this.selfRepairMain, R.string.pos_repair_self_repairing_suc);
            this.selfRepairMain.dismissDialogs();
        } else {
            this.finishNetworkingProgress();
            DateHelper.detachDatabase("copy");
            ToastUtil.showToast(this.selfRepairMain, R.string.pos_repair_self_repairing_suc);
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        if (StringCompareUtils.equals(this.errorCode, "119009")) {
            this.finishNetworkingProgress();
            // Sets the network mode to 1, the opposite of the 0 tried in onSuccess.
            PosSettings.getInstance().setNetworkMode(1);
            ToastUtil.showMessage(this.selfRepairMain.getString(R.string.open_fail_to_check_network));
            this.selfRepairMain.dismissDialogs();
        } else if (StringCompareUtils.equals(this.errorCode, "119007")) {
            // Restore t_bpartner from the attached backup copy
            SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
            // Clearing first leaves t_bpartner with exactly the backed-up rows, so no partly
            // downloaded rows remain.
            db.delete("t_bpartner", "", new String[0]);
            db.execSQL("replace into main.T_BPARTNER select * from copy.T_BPARTNER;", new String[0]);
            // Detaching must follow the copy back, since copy.T_BPARTNER is unreachable once
            // detached.
            db.execSQL("detach database 'copy'");
            // Message 4 makes RepairMessageHandler show the failed-retry dialog.
            this.selfRepairMain.handler.obtainMessage(4).sendToTarget();
            this.selfRepairMain.dismissDialogs();
        } else {
            SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
            db.delete("t_bpartner", "", new String[0]);
            db.execSQL("replace into main.T_BPARTNER select * from copy.T_BPARTNER;", new String[0]);
            db.execSQL("detach database 'copy'");
            this.selfRepairMain.handler.obtainMessage(4).sendToTarget();
        }
    }
}
