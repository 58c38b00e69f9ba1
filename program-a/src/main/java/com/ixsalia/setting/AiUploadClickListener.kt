/*
 * Runs the AI data upload in a coroutine on the activity after the user confirms. startOp runs
 * before the upload, and stopOp runs after either outcome.
 */
package com.ixsalia.setting

import com.ixsalia.ui.dialog.ConfirmDialog
import kotlinx.coroutines.launch

class AiUploadClickListener(private val owner: AIDataSyncActivity.SyncClickListener) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        owner.activity.launch {
            owner.activity.startOp()
            val result = owner.activity.uploadFile()
            if (result.isSuccess) {
                owner.activity.successToast()
                owner.activity.stopOp()
            } else {
                owner.activity.failToast(result.message)
                owner.activity.stopOp()
            }
        }
    }

    /**
     * Cancelling or dismissing the dialog starts no upload.
     */
    override fun onCancel() {
    }
    override fun onDismiss() {
    }
}
