/*
 * Answers a confirm dialog for VipSettingsActivity: confirming calls save on the given
 * ChangeableSettings, while cancelling moves to targetPosition without saving.
 */
package com.ixsalia.member.setting;

import com.ixsalia.pos.settings.ChangeableSettings;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

/**
 * 返回监听事件的回调
 */
class VipCardsBackListener implements ConfirmDialog.ConfirmDialogListener {
    final VipSettingsActivity activity;
    final ChangeableSettings fragment;
    final int targetPosition;

    VipCardsBackListener(VipSettingsActivity activity, ChangeableSettings fragment, int targetPosition) {
        this.activity = activity;
        this.fragment = fragment;
        this.targetPosition = targetPosition;
    }

    @Override
    public void onConfirm() {
        // Confirming only saves and does not navigate to targetPosition.
        fragment.save();
    }

    @Override
    public void onCancel() {
        // A positive target replaces the fragment at that position, -1 finishes the activity, and
        // any other value, including 0, is only logged.
        if (targetPosition > 0)
            activity.replaceFragment(targetPosition, false);
        else if (targetPosition == -1)
            activity.finish();
        else
            AppLogger.INSTANCE.info(VipSettingsActivity.TAG, "wrong argument %d", targetPosition);
    }

    @Override
    public void onDismiss() {

    }
}
