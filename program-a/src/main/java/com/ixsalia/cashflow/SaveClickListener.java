/*
 * Handles the create dialog's save tap. It validates the amount and subtype, inserts a new
 * cash-flow row, queues a sync entry and reports the result to the dialog's createListener.
 * Validation failures only show a toast and leave the dialog open. Once the insert runs, the
 * dialog is dismissed whether the insert succeeded or failed.
 */
package com.ixsalia.cashflow;

import android.view.View;

import com.ixsalia.cashflow.dao.CashFlowDeleter;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class SaveClickListener implements View.OnClickListener {
    final CashFlowCreateDialog dialog;

    SaveClickListener(CashFlowCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        CashFlowDeleter dr = new CashFlowDeleter(dialog.mActivity);
        String amount = dialog.amountEt.getText().toString();
        String remark = dialog.remarkEt.getText().toString();
        String subName = dialog.subTypeTv.getText().toString();
        // The amount is only checked for emptiness; it goes to insert as text and is not parsed.
        if ("".equals(amount)) {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.cashflow_detail_save_no_amount_input_message));

        } else if (dialog.subTypeID == 0) {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.cashflow_detail_create_subtype_message));
        } else {
            // The same timestamp is passed as insert's first and sixth arguments, to the sync
            // queue and to onSaved, so they all share one value.
            long datetime = System.currentTimeMillis();
            if (dr.insert(datetime, amount, dialog.typeID, dialog.subTypeID, subName, datetime, remark)) {
                // 同步start
                SyncManager2.INSTANCE.queueStringUpdate(datetime, dialog.mActivity.getString(R.string.cashflow_create_title), 6);
                // 同步end
                if (null != dialog.createListener) {
                    dialog.createListener.onSaved(datetime, dialog.typeID, dialog.subTypeID, amount);
                }

            } else {
                if (dialog.createListener != null) {
                    // On failure the listener gets the deleter's result text in place of onSaved.
                    dialog.createListener.onMessage(dr.getResult());
                }
            }
            dr.close();
            dialog.dismiss();
        }

    }
}
