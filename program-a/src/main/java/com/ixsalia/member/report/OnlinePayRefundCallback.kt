/*
 * Receives the outcome of an online-payment refund query and reflects it on the
 * MemberChargeDetailRecord it was built with. onResult only logs and shows any non-empty server
 * message. Success and failure both save a temp record through saveTempInfo and then update the
 * settlement close reason for the same refund order number, in that order. The two terminal paths
 * differ in the message string and in the status value passed, 8 on success and -10 on failure.
 * They also differ in the close reason, which on failure is the server's own message.
 */
package com.ixsalia.member.report

import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.report.refund.PayResultCallBack
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R

internal class OnlinePayRefundCallback(
    private val detailRecord: MemberChargeDetailRecord,
    private val refundOrderNo: String,
    private val refundAmount: Double,
    private val payType: Int,
) : PayResultCallBack {

    override fun onResult(response: LqkResponse, isExceedMaxQuery: Boolean) {
        AppLogger.debug(
            MemberChargeDetailRecord.TAG, "OnlinePayRefundResultQueryCallback onProgress() called with: response = [" +
                    response + "], isExceedMaxQuery = [" + isExceedMaxQuery + "]"
        )

        // Blank messages are skipped so no empty toast appears.
        if (!TextUtils.isEmpty(response.message)) {
            ToastUtils.showMessage(response.message)
        }
    }

    override fun onSuccess2(response: LqkResponse) {
        AppLogger.debug(
            MemberChargeDetailRecord.TAG,
            "OnlinePayRefundResultQueryCallback onSuccess() called with: response = [$response]"
        )

        ToastUtils.showMessage(
            RootApplication
                .getApplication()
                .getString(R.string.pos_refund_pay_complete)
        )
        // Stores the refund against the record's current vip and balance, with the balance passed
        // as text.
        detailRecord.saveTempInfo(
            detailRecord.getString(R.string.payment_refund_success_message),
            refundOrderNo,
            detailRecord.vip,
            refundAmount,
            8,
            payType,
            0,
            detailRecord.balance.toString()
        )
        detailRecord.updateSettlementCloseReason(
            detailRecord,
            refundOrderNo,
            detailRecord.getString(R.string.payment_refund_success_message)
        )
    }

    override fun onFailure(response: LqkResponse) {
        AppLogger.debug(
            MemberChargeDetailRecord.TAG,
            "OnlinePayRefundResultQueryCallback onFail() called with: response = [$response]"
        )
        if (!TextUtils.isEmpty(response.message)) {
            ToastUtils.showMessage(response.message)
        }
        detailRecord.saveTempInfo(
            detailRecord.getString(R.string.payment_refund_fail_message),
            refundOrderNo,
            detailRecord.vip,
            refundAmount,
            -10,
            payType,
            0,
            detailRecord.balance.toString()
        )
        // On failure the close reason is the raw server message rather than a local string, so it
        // may be empty.
        detailRecord.updateSettlementCloseReason(
            detailRecord,
            refundOrderNo,
            response.message
        )
    }
}
