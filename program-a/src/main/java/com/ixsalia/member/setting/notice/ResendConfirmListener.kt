/*
 * This confirmation-dialog listener resends one record through the activity's presenter and shows
 * the outcome as a toast.
 */
package com.ixsalia.member.setting.notice

import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

class ResendConfirmListener(
    private val activity: NoticeSmsDetailActivity,
    private val entity: NoticeSmsDetailEntity,
) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
        // The server message is used when present. Otherwise the toast shows the success or
        // failure string. Cancel and dismiss do nothing.
        activity.mPresenter.resend(entity) { success, message ->
            val result = message ?: activity.getString(
                if (success) R.string.notice_sms_detail_resend_success
                else R.string.notice_sms_detail_resend_fail
            )
            ToastUtils.showMessage(result)
        }
    }

    override fun onCancel() {
    }

    override fun onDismiss() {
    }
}
