/*
 * Runs when the user confirms the delete. It removes the record shown by the detail activity,
 * queues a sync entry if the delete succeeded, and closes the screen.
 */
package com.ixsalia.cashflow;

import android.app.Activity;

import com.ixsalia.cashflow.dao.CashFlowDeleter;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.ui.dialog.ConfirmDialog;

class DetailDeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final DetailDeleteClickListener clickListener;

    DetailDeleteConfirmListener(DetailDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        CashFlowDeleter cashFlowDao = new CashFlowDeleter(clickListener.detailActivity);
        boolean deleted = cashFlowDao.delete("" + clickListener.detailActivity.id);
        // The deleter is closed before the result is checked, so it is released on both outcomes.
        cashFlowDao.close();
        if (deleted) {
            // The sync entry and RESULT_OK are only set when delete returns true.
            SyncManager2.INSTANCE.queueStringSync(clickListener.detailActivity.id, "删除流水账", 6);
            clickListener.detailActivity.setResult(Activity.RESULT_OK);
        }
        // Runs on both outcomes, so a delete that returns false closes the screen without
        // RESULT_OK.
        clickListener.detailActivity.finish();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {

    }
}
