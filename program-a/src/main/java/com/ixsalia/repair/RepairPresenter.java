/*
 * Base for a repair flow on one item. Subclasses decide whether the item can be repaired, build
 * the request URL and react to the outcome. showConfirmDialog shows a confirm dialog whose
 * listener starts a worker thread. The worker posts codes to the RepairHandler created here, which
 * closes the dialogs, resets running and calls onRepairFinished.
 */
package com.ixsalia.repair;

import android.app.Dialog;
import android.os.Handler;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.WaitingDialog;

public abstract class RepairPresenter<E extends RepairItem> {
    private final int COMPLETE = 1;
    private final int FAILED = 0;
    private final int START = 2;

    protected ActivityRoot mActivity;
    Dialog progressDialog;        //进度条
    ConfirmDialog posConfirmDialog;//自助修复确认框
    /**
     * Blocks a second repair while one runs; SelfRepairConfirmListener sets it and RepairHandler
     * clears it.
     */
    boolean running;    //是否进行修复
    RepairCallback callback;
    String workerName;
    Handler handler = new RepairHandler(this);

    E item;

    public RepairPresenter(ActivityRoot activity, E item) {
        this.mActivity = activity;
        this.item = item;
        progressDialog = new WaitingDialog(mActivity);
        running = false;
    }

    public void showConfirmDialog() {
        // Built once and reused, so the title and message come from the item as it was at first
        // display.
        if (posConfirmDialog == null) {
            posConfirmDialog = new ConfirmDialog(mActivity, 1, new SelfRepairConfirmListener(this), false);

            posConfirmDialog.getConfirmButton().setText(R.string.pos_repair_self_self);
            posConfirmDialog.setTitle(item.title);
            posConfirmDialog.setMessage(item.content);
        }
        posConfirmDialog.show();
    }

    protected abstract void onRepairFinished(E item, boolean ok);

    protected abstract boolean canRepair(E item);

    protected abstract String buildRequestUrl(E item);

    public void setCallback(RepairCallback callback) {
        this.callback = callback;
    }

    public interface RepairCallback {
        void onStarted(int manual);

        void onFinished(int manual);
    }
}
