/*
 * Handles the result of a background rule-edit task. Both outcomes re-enable the dialog's confirm
 * button. A failure shows a message if there is one; a success shows a toast, reloads the
 * activity's list through the refresh callback and dismisses the dialog.
 */
package com.ixsalia.member.setting.bonususagerules;

import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class EditCallback implements BackgroundTask.Callback2<String> {
    final GiftUsageRulesDialog dialog;

    EditCallback(GiftUsageRulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        // Lets the user retry after submit disabled the button.
        dialog.setConfirmEnabled(true);
        if (!StringUtils.isNull(message)) {
            ToastUtils.INSTANCE.showMessage(message);
        }
    }

    @Override
    public void onSuccess(String data) {
        dialog.setConfirmEnabled(true);
        ToastUtils.INSTANCE.showStringRes(R.string.modify_success);
        dialog.notifyCallback();
        dialog.dismiss();
    }
}
