/*
 * Answers the unsaved-changes prompt. Confirm writes the coupon flags through the presenter and
 * then finishes, while cancel finishes without writing.
 */
package com.ixsalia.alipay.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 确认时: 调用 OtherPaySettingActivity 的 presenter 去保存并关闭
 */
class OtherPaySettingDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final OtherPaySettingActivity settingActivity;

    OtherPaySettingDialogListener(OtherPaySettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onConfirm() {
        settingActivity.presenter.save();
        settingActivity.finish();
    }

    @Override
    public void onCancel() {
        // Cancel drops the edits: the activity closes and the stored flags stay as they were
        // loaded.
        settingActivity.finish();
    }

    @Override
    public void onNeutral() {

    }
}
