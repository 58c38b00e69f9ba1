/*
 * Builds the string parameter maps for pay and refund requests and classifies responses by error
 * code. Both builders set the order number, shop id and pay_info, and add is_scan_order "1" when
 * orderSource is 14.
 */
package com.ixsalia.report.refund

import com.ixsalia.basic.RootApplication
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.StringUtils
import java.util.HashMap

object PayRequestBuilder {

    /**
     * Always sets out_refund_no and total_amount. The amount uses Double.toString, so 12.5 becomes
     * "12.5" and 10 becomes "10.0".
     */
    fun buildPayParams(
        mOrderNo: String,
        mRefundNo: String,
        amount: Double,
        orderSource: Int,
        payTypeId: Int,
        useType: Int
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["out_trade_no"] = mOrderNo
        params["out_refund_no"] = mRefundNo
        if (orderSource == 14) {
            params["is_scan_order"] = "1"
        }
        params["total_amount"] = amount.toString()
        params["shop_id"] = RootApplication.getIxsaliaPreferenceManager().shopId
        // A useType of 1 passes the stored pay mode to getPayInfo, and any other value passes 0.
        if (useType == 1) {
            params["pay_info"] = RootApplication.getIxsaliaPreferenceManager().getPayInfo(
                getPayType2(payTypeId), RootApplication.getIxsaliaPreferenceManager().payMode.toLong()
            )
        } else {
            params["pay_info"] = RootApplication.getIxsaliaPreferenceManager()
                .getPayInfo(getPayType2(payTypeId), 0L)
        }
        return params
    }

    /**
     * Sends no amount. out_refund_no is added only when refundOrderNo is not null or empty
     * according to StringUtils.isNull.
     */
    fun buildRefundParams(
        mOrderNo: String,
        refundOrderNo: String,
        orderSource: Int,
        payTypeId: Int,
        useType: Int
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["out_trade_no"] = mOrderNo
        if (orderSource == 14) {
            params["is_scan_order"] = "1"
        }
        if (!StringUtils.isNull(refundOrderNo)) {
            params["out_refund_no"] = refundOrderNo
        }
        params["shop_id"] = RootApplication.getIxsaliaPreferenceManager().shopId
        if (useType == 1) {
            params["pay_info"] = RootApplication.getIxsaliaPreferenceManager().getPayInfo(
                getPayType2(payTypeId), RootApplication.getIxsaliaPreferenceManager().payMode.toLong()
            )
        } else {
            params["pay_info"] = RootApplication.getIxsaliaPreferenceManager()
                .getPayInfo(getPayType2(payTypeId), 0L)
        }
        return params
    }

    /**
     * True only for error code 40004; RetryResultCallback uses this to switch to refundOnline.
     */
    fun isOrderNotFound(response: LqkResponse): Boolean {
        return response.errorCode == 40004
    }

    /**
     * True only for error code 203; RetryFailureCallback uses this to retry refundByOrder.
     */
    fun isTransientError(response: LqkResponse): Boolean {
        return response.errorCode == 203
    }

    // maps a pay type id to the type code passed to getPayInfo; unknown ids give 2
    fun getPayType2(payTypeId: Int): Int {
        var payType2 = 2
        // For example, 10007 gives 1, 10023 gives 3 and 10031 gives 4, while 10029, 10022 and
        // 10009 give the same 2 as an unknown id.
        when (payTypeId) {
            10029 -> payType2 = 2
            10007 -> payType2 = 1
            10022 -> payType2 = 2
            10031 -> payType2 = 4
            10023 -> payType2 = 3
            10009 -> payType2 = 2
            else -> {}
        }
        return payType2
    }
}
