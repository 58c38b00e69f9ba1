/*
 * Answers the unsaved-changes dialog shown by beforeCloseActivity. Cancel simply finishes, and the
 * close button does nothing. Sure validates first, but only when neither device flag is set;
 * invalid settings then finish the screen without saving. Otherwise, changed settings are saved
 * and the screen finishes only if the save succeeds. Unchanged settings show the success toast and
 * finish straight away.
 */
package com.ixsalia.setting.scale.barcode

import com.ixsalia.config.AppConfig
import com.ixsalia.db.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.ToastUtil

internal class QuitDialogListener(private val activity: BarcodeScaleSettingActivity) : ConfirmDialog.ConfirmDialogListener {

    override fun onSureClick() {
        // When either flag is set, validation is skipped and saving proceeds directly.
        if (AppConfig.getInstance().isSupportV11Function.not() && AppConfig.getInstance().isEyeInches9.not()) {
            if (activity.mPresenter.validateSettings(false).not()) {
                activity.finish()
                return
            }
        }
        if (activity.mPresenter.isChanged) {
            if (activity.mPresenter.saveSettings(false)) {
                ToastUtil.show(activity.getString(R.string.pos_save_success))
                activity.finish()
            }
        } else {
            ToastUtil.show(activity.getString(R.string.pos_save_success))
            activity.finish()
        }
    }

    override fun onCancelClick() {
        activity.finish()
    }

    override fun onCloseClick() = Unit
}
