/*
 * Callbacks that a fee screen implements so its presenter can deliver the fee list, loading
 * states, payment order details and the payment outcome, on top of the lifecycle-aware Callbacks
 * base.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.ArrayList

interface CloudServiceFeeView : Callbacks<ActivityEvent> {

    fun setFeeList(feeList: ArrayList<CloudServiceFee>)
    fun getFeeListFail()
    fun showLoadingView()
    fun hideLoadingView()
    fun showWaitLoading()
    fun hideWaitLoading()
    fun setPayUrl(orderNo: String, tradeNo: String, fee: CloudServiceFee)
    fun getPayUrlFail()
    fun paySuccess()
}
