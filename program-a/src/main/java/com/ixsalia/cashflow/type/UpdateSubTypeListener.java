/*
 * Saves edits from the edit dialog. It runs the same empty-name and single-quote checks as
 * creation, then a duplicate-name check, then calls updateSubType with the dialog's ids. Each
 * rejection shows a message, closes the DAO and leaves the dialog open. On success it toasts,
 * queues a sync check and calls onSuccess; on failure it calls onFailure with the DAO's error. The
 * dialog closes after the update attempt either way.
 */
package com.ixsalia.cashflow.type;

import android.view.View;

import com.ixsalia.cashflow.dao.CashFlowDao;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

class UpdateSubTypeListener implements View.OnClickListener {
    final SubTypeEditDialog dialog;

    UpdateSubTypeListener(SubTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        boolean status;
        CashFlowDao cashFlowDao = new CashFlowDao(dialog.mActivity);
        String name = dialog.nameEdit.getText().toString();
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

        // Unlike creation, this check also passes the edited sub-type's own id to the DAO. A true
        // result stops the save and shows the DAO's message.
        if (cashFlowDao.isSubTypeNameUsedByOther(name, dialog.subTypeEntity.getID())) {
            dialog.showMessageAndClear(cashFlowDao.getErrorMessage());
            cashFlowDao.close();
            return;
        }

        // typeID comes from the entity and cannot be changed in this dialog.
        status = cashFlowDao.updateSubType(dialog.subTypeID, name, dialog.typeID);
        cashFlowDao.close();

        if (status) {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_update_suc));
            SyncManager2.INSTANCE.queueStringCheck(dialog.subTypeID, "修改流水账", 6);
            if (dialog.callback != null) {
                dialog.callback.onSuccess(dialog.subTypeID, "", dialog.typeID);
            }
        } else {
            ToastUtils.INSTANCE.showToast(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_update_fail));
            if (dialog.callback != null) {
                dialog.callback.onFailure(cashFlowDao.getErrorMessage());
            }
        }
        dialog.dismiss();
    }
}
