/*
 * Confirm-dialog listener for the settings screen: confirm runs its onSaveClick, cancel finishes
 * the screen, and close does nothing.
 */
package com.ixsalia.backup

import com.ixsalia.ui.dialog.ConfirmDialog

class SaveDialogCallback internal constructor(
    private val setting: BackUpSetting
) : ConfirmDialog.ConfirmDialogListener{
    override fun onConfirm() {
        setting.onSaveClick()
    }

    override fun onCancel() {
        setting.finish()
    }

    override fun onClose() {
    }
}
