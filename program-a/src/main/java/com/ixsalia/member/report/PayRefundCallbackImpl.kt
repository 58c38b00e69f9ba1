/*
 * Receives the result of an online refund for a member charge and records it on the charge screen.
 * Each result is logged and saved through record.saveTempInfo with the refund order number,
 * member, refund amount, pay type and current balance as text. Failure and success also write the
 * settlement close reason for the refund order. Pending shows no toast and leaves the close reason
 * unchanged.
 */
package com.ixsalia.member.report

import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.report.refund.OnlinePayCallBack
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

/**
 * Refund result callback for a member charge
 */
class PayRefundCallbackImpl(private val record: MemberChargeDetailRecord,
                            private val refundOrderNo: String,
                            private val refundAmount: Double,
                            private val payType: Int) : OnlinePayCallBack {

    override fun onFail(response: LqkResponse) {
        AppLogger.debug(MemberChargeDetailRecord.TAG, "PayRefundCallBacks onFail() called with: response = [$response]")
        // Shows the server's message when present, otherwise the local refund-failed string; the
        // close reason below takes the server message as it is, even when empty.
        if (!TextUtils.isEmpty(response.message)) {
            ToastUtils.showMessage(response.message)
        } else {
            ToastUtils.showMessage(RootApplication.getApplication().getString(R.string.pos_refund_pay_fail))
        }
        val message = record.getString(R.string.payment_refund_fail_message)
        record.saveTempInfo(message, refundOrderNo, record.vip, refundAmount, -10, payType, 0, record.balance.toString())
        record.updateSettlementCloseReason(record, refundOrderNo, response.message)
    }

    override fun onSuccess(response: LqkResponse) {
        AppLogger.debug(MemberChargeDetailRecord.TAG, "PayRefundCallBacks onSuccess() called with: response = [$response]")
        ToastUtils.showMessage(RootApplication.getApplication().getString(R.string.pos_refund_pay_complete))
        val message = record.getString(R.string.payment_refund_success_message)
        // The same save as in onFail, but with code 8 in place of -10.
        record.saveTempInfo(message, refundOrderNo, record.vip, refundAmount, 8, payType, 0, record.balance.toString())
        record.updateSettlementCloseReason(record, refundOrderNo, record.getString(R.string.payment_refund_success_message))
    }

    override fun onPending(response: LqkResponse) {
        AppLogger.debug(MemberChargeDetailRecord.TAG, "PayRefundCallBacks onPending() called with: response = [$response]")
        val message = record.getString(R.string.pay_status_pending)
        // Uses a saveTempInfo form that takes one argument fewer than the other two callbacks use.
        record.saveTempInfo(message, refundOrderNo, record.vip, refundAmount, payType, 0, record.balance.toString())
    }
}
