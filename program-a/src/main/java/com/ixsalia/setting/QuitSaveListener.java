package com.ixsalia.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * The save prompt when leaving the amount-broadcast screen with changes: confirm saves and leaves,
 * cancel leaves without saving, closing the dialog stays on the screen.
 */
final class QuitSaveListener implements ConfirmDialog.ConfirmDialogListener {
    private final AmountBroadcastingSettingActivity activity;

    QuitSaveListener(AmountBroadcastingSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.save();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
