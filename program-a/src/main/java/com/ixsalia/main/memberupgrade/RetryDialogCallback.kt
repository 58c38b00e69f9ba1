/*
 * Retry on the failure dialog reruns only the member-table sync, skipping the backup and server
 * steps; cancel and dismiss do nothing.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.startUploadVipMemberData
import com.ixsalia.ui.dialog.ConfirmDialog

class RetryDialogCallback(private val dialog: MemberUpgradeDialog) : ConfirmDialog.ConfirmDialogListener {

    override fun onRetry() {
        startUploadVipMemberData(dialog)
    }

    override fun onCancel() {}

    override fun onDismiss() {}

}
