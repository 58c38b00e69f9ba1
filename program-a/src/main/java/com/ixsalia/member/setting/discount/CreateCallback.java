/*
 * Reacts to the result of the create-recharge task for a RechargePrivilegeDialog: both outcomes
 * re-enable its confirm button, a failure toasts its message, and a success toasts, notifies the
 * saved listener and closes the dialog.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class CreateCallback implements BackgroundTask.Callback2<String> {
    final RechargePrivilegeDialog dialog;

    CreateCallback(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String data) {
        dialog.setConfirmEnabled(true);
        // An empty failure message shows no toast.
        if (!StringUtils.isNull(data)) {
            ToastUtils.INSTANCE.showMessage(data);
        }
    }

    @Override
    public void onSuccess(String data) {
        dialog.setConfirmEnabled(true);
        ToastUtils.INSTANCE.showStringRes(R.string.create_success);
        dialog.notifySaved();
        dialog.dismiss();
    }
}
