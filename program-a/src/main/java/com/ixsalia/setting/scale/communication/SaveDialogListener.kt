/*
 * Answers the save prompt. Confirm validates and saves, discard closes the screen without saving,
 * and cancel keeps the screen open.
 */
package com.ixsalia.setting.scale.communication

import com.ixsalia.brand.BrandManage
import com.ixsalia.db.R
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.ToastUtil

class SaveDialogListener(
    private val activity: CommunicationScaleSettingActivity,
    ) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        // Validation runs only when the brand is neither locked nor authorized. Failing it closes
        // the screen without saving instead of staying.
        if (!BrandManage.getInstance().isBrandLocked && !BrandManage.getInstance().isBrandAuthorized) {
            // 未被锁定且未被授权时校验
            if (!activity.mPresenter.validateSettings(true)) {
                activity.finish()
                return
            }
        }
        // Unchanged settings still report success and close the screen, while a failed save keeps
        // it open.
        if (activity.mPresenter.isChanged) {
            if (activity.mPresenter.saveSettings(true)) {
                ToastUtil.showToast(activity.getString(R.string.pos_save_success))
                activity.finish()
            }
        } else {
            ToastUtil.showToast(activity.getString(R.string.pos_save_success))
            activity.finish()
        }
    }

    override fun onCancel() {
    }

    override fun onDiscard() {
        activity.finish()
    }
}
