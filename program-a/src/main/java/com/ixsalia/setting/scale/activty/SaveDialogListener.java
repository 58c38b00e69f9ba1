/*
 * Answers the quit prompt that beforeCloseActivity shows when valid settings have unsaved changes.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.config.AppConfig;
import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class SaveDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ScaleSettingActivity activity;

    SaveDialogListener(ScaleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveConfirmed() {
        // Validation is skipped when scale options are hidden or disabled. A failed validation
        // closes the screen without saving.
        if (AppConfig.getInstance().isScaleOptionsHidden() || AppConfig.getInstance().isScaleOptionsDisabled() || activity.mPresenter.validate()) {
            if (this.activity.mPresenter.isChanged()) {
                // A failed save leaves the screen open with no toast.
                if (activity.mPresenter.save()) {
                    ToastUtil.showToast(activity.getString(R.string.pos_save_success));
                    activity.finish();
                }
            } else {
                ToastUtil.showToast(activity.getString(R.string.pos_save_success));
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public void onIgnored() {
    }

    @Override
    public void onDiscard() {
        activity.finish();
    }
}
