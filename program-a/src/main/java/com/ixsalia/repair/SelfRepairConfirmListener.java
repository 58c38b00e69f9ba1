/*
 * Confirm-dialog listener for a RepairPresenter. Confirming logs a repair_code analytics event
 * with the item id. It then closes the dialog if the item cannot be repaired, or warns if a repair
 * is already running. Otherwise it marks the presenter running, shows progress and starts a
 * RepairWorkerThread.
 */
package com.ixsalia.repair;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SelfRepairConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final RepairPresenter presenter;

    SelfRepairConfirmListener(RepairPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onConfirm() {
        HashMap<String, String> map = new HashMap<String, String>();
        // This is logged before the canRepair check, so every confirm tap is counted.
        map.put("code", "" + presenter.item.id);
        MobclickAgent.onEvent(presenter.mActivity, "repair_code", map);

        if (!presenter.canRepair(presenter.item)) {
            presenter.posConfirmDialog.cancel();
            return;
        }
        if (presenter.running) {
            ToastUtil.showToast(presenter.mActivity, R.string.pos_repair_self_repairing_again);
        } else {
            // Set on this thread before the worker starts; RepairHandler clears it when any
            // message arrives.
            presenter.running = true;
            presenter.progressDialog.show();

            new RepairWorkerThread(this).start();
        }
    }

    @Override
    public void onCancel() {
        presenter.posConfirmDialog.cancel();
    }

    @Override
    public void onNeutral() {
    }
}
