/*
 * Deletes the edit dialog's sub-type through a short-lived DAO and toasts the result. On success
 * it queues a sync entry and reports the sub-type id and type id to the callback. On failure it
 * passes the DAO's error message to the callback instead. The dialog is dismissed in both cases.
 */
package com.ixsalia.cashflow.type;

import android.view.View;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class DeleteSubTypeListener implements View.OnClickListener {
    final SubTypeEditDialog dialog;

    DeleteSubTypeListener(SubTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        boolean status;
        CashFlowDao cashFlowDao2 = new CashFlowDao(dialog.mActivity);
        status = cashFlowDao2.delete(dialog.subTypeID);
        cashFlowDao2.close();
        if (status) {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_delete_suc));
            // Sync is queued only after a successful delete, keyed by the sub-type id.
            SyncManager2.INSTANCE.queueStringSync(dialog.subTypeID, "删除流水账", 6);
            if (dialog.callback != null) {
                dialog.callback.onSuccess(dialog.subTypeID, "", dialog.typeID);
            }
        } else {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_delete_fail));
            if (dialog.callback != null) {
                dialog.callback.onFailure(cashFlowDao2.getErrorMessage());
            }
        }
        dialog.dismiss();
    }
}
