package com.ixsalia.member.setting.discount;

import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

/**
 * Finishes an edit request. It re-enables the confirm button that save() disabled, and on success
 * it notifies the listener before closing the dialog.
 */
class EditCallback implements BackgroundTask.Callback2<String> {
    final RechargePrivilegeDialog dialog;

    EditCallback(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String data) {
        dialog.setConfirmEnabled(true);
        if (!StringUtils.isNull(data)) {
            ToastUtils.INSTANCE.showMessage(data);
        }
    }

    @Override
    public void onSuccess(String data) {
        dialog.setConfirmEnabled(true);
        ToastUtils.INSTANCE.showStringRes(R.string.modify_success);
        dialog.notifySaved();
        dialog.dismiss();
    }
}
