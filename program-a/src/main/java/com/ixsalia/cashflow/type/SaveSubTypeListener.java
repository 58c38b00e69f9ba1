/*
 * Validates the name typed into the create dialog and saves it as a new sub-type under the
 * dialog's typeID. The checks run in order: an empty name, a name with a single quote, then a name
 * already in use. Each check that fails stops with a message and closes the DAO. A successful save
 * toasts, queues a sync update and calls onSuccess with the new id and name, while a failed save
 * calls onFailure. The dialog closes after a save attempt but stays open when validation stops it.
 */
package com.ixsalia.cashflow.type;

import android.view.View;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class SaveSubTypeListener implements View.OnClickListener {
    final SubTypeCreateDialog dialog;

    SaveSubTypeListener(SubTypeCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        boolean result;
        CashFlowDao cashFlowDao = new CashFlowDao(dialog.mActivity);
        String name = dialog.nameEdit.getText().toString();

        // Only an exactly empty string is rejected here, so a name made of spaces passes this
        // check.
        if ("".equals(name)) {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.cashflow_detail_save_no_input_message));
            cashFlowDao.close();
            return;
        }
        if (name.contains("'")) {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.cashflow_detail_save_invalid_input_message));
            cashFlowDao.close();
            return;
        }

        // A taken name clears the field and brings the keyboard back through showMessageAndClear,
        // rather than showing only a plain toast.
        if (cashFlowDao.isSubTypeNameExists(name)) {
            dialog.showMessageAndClear(cashFlowDao.getErrorMessage());
            cashFlowDao.close();
            return;
        }
        // The new id is the current time in milliseconds. The same value goes to the DAO, the sync
        // queue and the callback.
        long id = System.currentTimeMillis();
        result = cashFlowDao.createSubType(id, name, dialog.typeID);
        cashFlowDao.close();

        if (result) {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_create_suc));
            SyncManager2.INSTANCE.queueStringUpdate(id, dialog.mActivity.getString(R.string.cashflow_sub_type_create_title), 6);
            if (dialog.callback != null) {
                dialog.callback.onSuccess(id, name, dialog.typeID);
            }
        } else {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_create_fail));
            if (dialog.callback != null) {
                dialog.callback.onFailure(cashFlowDao.getErrorMessage());
            }
        }
        dialog.dismiss();
    }
}
