/*
 * Connects the exit confirmation dialog to the activity. Confirming calls finishAndReturn, and
 * cancelling or dismissing does nothing.
 */
package com.ixsalia.member.report.deposit

import com.ixsalia.ui.dialog.ConfirmDialog

/**
 * 退出确认 Dialog 回调监听器
 * 确认时结束 Activity。
 */
class ExitDialogListener(
    private val activity: VipDepositActivity
) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
        activity.finishAndReturn()
    }

    override fun onCancel() {
        // 不做操作
    }

    override fun onDismiss() {
        // 不做操作
    }
}
