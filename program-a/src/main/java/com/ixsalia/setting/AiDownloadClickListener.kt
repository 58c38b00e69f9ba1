/*
 * Runs the AI data download once the user confirms the dialog. It works in a coroutine launched on
 * the activity, wraps the work in startOp and stopOp, and toasts the result.
 */
package com.ixsalia.setting

import android.content.Intent
import com.ixsalia.ui.dialog.ConfirmDialog
import kotlinx.coroutines.launch

class AiDownloadClickListener(private val owner: AIDataSyncActivity.SyncClickListener) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        owner.activity.launch {
            owner.activity.startOp()
            val result = owner.activity.downLoadFile()
            if (result.isSuccess) {
                // Only a successful download broadcasts NEED_INIT_AI, and it does so before the
                // success toast.
                owner.activity.sendBroadcast(Intent("NEED_INIT_AI"))
                owner.activity.successToast()
                owner.activity.stopOp()
            } else {
                owner.activity.failToast(result.message)
                owner.activity.stopOp()
            }
        }
    }

    override fun onCancel() {
    }
    override fun onDismiss() {
    }
}
