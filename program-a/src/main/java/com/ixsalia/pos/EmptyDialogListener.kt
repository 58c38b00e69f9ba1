/*
 * Gives ConfirmDialog a listener with three empty callbacks, for prompts that need no response.
 */
package com.ixsalia.pos

import com.ixsalia.ui.dialog.ConfirmDialog

/**
 * 空白的对话框监听器（用于仅显示提示信息的对话框）
 */
class EmptyDialogListener : ConfirmDialog.ConfirmDialogListener {
    override fun onDismiss() {}
    override fun onConfirm() {}
    override fun onCancel() {}
}
