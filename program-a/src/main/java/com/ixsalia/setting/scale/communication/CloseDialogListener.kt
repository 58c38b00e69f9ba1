/*
 * Closes the communication settings screen when the close dialog is cancelled, while confirm and
 * discard do nothing.
 */
package com.ixsalia.setting.scale.communication

import com.ixsalia.ui.dialog.ConfirmDialog

class CloseDialogListener(
    private val activity: CommunicationScaleSettingActivity,
    ) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
    }

    override fun onCancel() {
        activity.finish()
    }

    override fun onDiscard() {
    }
}
