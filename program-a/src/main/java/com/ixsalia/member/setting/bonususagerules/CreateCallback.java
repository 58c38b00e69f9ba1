/*
 * Handles the result of a background rule-creation task for the dialog that started it. Either way
 * the confirm button is re-enabled; a failure shows its message, and a success shows a toast,
 * refreshes the list and closes the dialog.
 */
package com.ixsalia.member.setting.bonususagerules;

import com.ixsalia.util.BackgroundTask;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class CreateCallback implements BackgroundTask.Callback2<String> {
    final GiftUsageRulesDialog dialog;

    CreateCallback(GiftUsageRulesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        // Undoes the disable done in submit, so the user can correct the input and press confirm
        // again.
        dialog.setConfirmEnabled(true);
        if (!StringUtils.isNull(message)) {
            ToastUtils.INSTANCE.showMessage(message);
        }
    }

    @Override
    public void onSuccess(String data) {
        dialog.setConfirmEnabled(true);
        ToastUtils.INSTANCE.showStringRes(R.string.create_success);
        // Runs the refresh callback set by the activity's adapter, so the grid reloads from the
        // database before the dialog closes.
        dialog.notifyCallback();
        dialog.dismiss();
    }
}
