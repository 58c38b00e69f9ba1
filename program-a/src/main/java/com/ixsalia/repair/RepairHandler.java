/*
 * Handles repair status messages for one RepairPresenter. Every message first closes both dialogs
 * and clears the running flag. Code 2 reports the start, code 0 does nothing more, and code 1
 * reports the finish: a null obj counts as success and a non-null obj is shown as the failure
 * text.
 */
package com.ixsalia.repair;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

class RepairHandler extends Handler {
    final RepairPresenter presenter;

    RepairHandler(RepairPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so even the start message (code 2) closes the progress
        // dialog and clears running.
        presenter.progressDialog.cancel();
        presenter.posConfirmDialog.cancel();
        presenter.running = false;

        switch (msg.what) {
            case 2:
                //修复开始
                if (presenter.callback != null) {
                    presenter.callback.onStarted(msg.arg1);
                }
                break;
            case 0:
                break;
            case 1:
                //修复完成
                if (presenter.callback != null) {
                    presenter.callback.onFinished(msg.arg1);
                }
                // Item id 119007 also turns the setting off through a SettingTableModel, which is
                // closed right after use.
                if (msg.arg1 == 119007) {
                    SettingTableModel settings = new SettingTableModel(RootApplication.getApplication());
                    settings.setSettingEnabled(false);
                    settings.close();
                }
                if (msg.obj == null) {
                    //修复成功
                    if (null == presenter.callback) {
                        ToastUtil.showToast(presenter.mActivity, R.string.pos_repair_self_repairing_suc);
                    }
                    presenter.onRepairFinished(presenter.item, true);
                } else {
                    //修复失败
                    ToastUtil.showTextToast(presenter.mActivity, "" + msg.obj);
                    presenter.onRepairFinished(presenter.item, false);
                }
                break;
        }
    }
}
