/*
 * Runs the activity's rapid identification when the dialog is confirmed, while cancel and discard
 * leave the screen as it is.
 */
package com.ixsalia.setting.scale.communication

import com.ixsalia.ui.dialog.ConfirmDialog

class RapidIdentificationDialogListener(
    private val activity: CommunicationScaleSettingActivity,
    ) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        activity.rapidIdentification()
    }

    override fun onCancel() {
    }

    override fun onDiscard() {
    }
}
