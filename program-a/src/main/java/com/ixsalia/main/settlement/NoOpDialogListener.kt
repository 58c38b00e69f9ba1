/*
 * ConfirmDialog listener for dialogs whose buttons need no follow-up action; all three callbacks
 * are empty.
 */
package com.ixsalia.main.settlement

import com.ixsalia.ui.dialog.ConfirmDialog

internal class NoOpDialogListener : ConfirmDialog.ConfirmDialogListener {
    override fun onPositiveClick() {
        // 空执行
    }

    override fun onNegativeClick() {
        // 空执行
    }

    override fun onNeutralClick() {
        // 空执行
    }
}
