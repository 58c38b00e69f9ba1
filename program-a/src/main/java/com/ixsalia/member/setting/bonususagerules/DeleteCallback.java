/*
 * Handles the result of a background rule-deletion task. Both outcomes re-enable the dialog's
 * confirm button; a failure shows its message, and a success shows a toast, refreshes the
 * activity's list and closes the dialog.
 */
package com.ixsalia.member.setting.bonususagerules;

import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class DeleteCallback implements BackgroundTask.Callback2<String> {
    final GiftUsageRulesDialog dialog;

    DeleteCallback(GiftUsageRulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        dialog.setConfirmEnabled(true);
        // Nothing is shown when the task left no message.
        if (!StringUtils.isNull(message)) {
            ToastUtils.INSTANCE.showMessage(message);
        }
    }

    @Override
    public void onSuccess(String data) {
        dialog.setConfirmEnabled(true);
        ToastUtils.INSTANCE.showStringRes(R.string.delete_success);
        dialog.notifyCallback();
        dialog.dismiss();
    }
}
