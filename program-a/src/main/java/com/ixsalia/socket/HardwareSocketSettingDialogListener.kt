/*
 * Routes the confirm dialog's buttons to the settings activity: confirm saves only after its check
 * passes, cancel closes the activity, neutral does nothing.
 */
package com.ixsalia.socket

import com.ixsalia.ui.dialog.ConfirmDialog

/**
 * 对话框监听器
 */
class HardwareSocketSettingDialogListener internal constructor(
    private val activity: HardwareSockerSettingActivity
) :
    ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        if (!activity.isCheck()) return
        activity.save()
    }

    override fun onCancel() {
        activity.finish()
    }

    override fun onNeutral() {}
}
