/*
 * Carries out the cancel once the user confirms the dialog.
 */
package com.ixsalia.member.report

import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

/**
 * Cancel member charge dialog listener
 */
class CancelChargeDialogListener(private val clickListener: CancelChargeClickListener,
                                 private val onlineMember: Boolean) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
        // A charge whose member is no longer active cannot be cancelled; the toast explains this
        // and the method stops.
        if (!clickListener.record.vipIsActive){
            ToastUtils.showMessageRes(clickListener.record.activity, R.string.cancel_fail_has_consume_after_charge_cause_member_be_deleted)
            return
        }
        // Online members are cancelled by the record's iid only when the network check passes;
        // offline members go through the record's local cancel.
        if (onlineMember) {
            if (clickListener.record.checkNetwork()) {
                clickListener.record.cancelMemberDetail(clickListener.record.iid)
            }
        } else {
            clickListener.record.cancelSingleOfflineMemeberCharge()
        }
    }

    override fun onDialogCancel() {

    }

    override fun onDialogDismiss() {

    }
}
