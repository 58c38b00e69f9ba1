/*
 * Starts refund-related requests and routes their outcomes to caller callbacks. refundByOrder
 * polls order status on its own scheduler, refundOnline sends the refund request, and
 * refundOffline first runs an order-status query. The latter two pass this requester, the refund
 * data and both callbacks to their result handlers. sendRequest runs a map-based request off the
 * main thread and hands its outcome to a NetworkCallBack.
 */
package com.ixsalia.report.refund

import android.annotation.SuppressLint
import com.ixsalia.report.TaskScheduler
import java.util.concurrent.TimeUnit

class RefundRequester {

    /**
     * 查询历史订单状态
     *
     * @param orderNo  消费单号
     * @param refundOrderNo  退款单号
     * @param payType  支付类型
     * @param orderSource  订单渠道
     * @param useType  使用类型
     */
    fun refundByOrder(orderNo: String, refundOrderNo: String, payType: Int, orderSource: Int, useType: Int, requestPayCallBack: PayResultCallBack) {
        // Each call gets a fresh scheduler, which is also handed to the result wrapper.
        val taskScheduler = TaskScheduler()

        val orderStatusPollTask = OrderStatusPollTask(orderNo, refundOrderNo, payType, orderSource, useType).apply {
            listener = MainThreadResultCallback(taskScheduler, requestPayCallBack)
        }

        taskScheduler.apply {
            // The poll period is 10 seconds, which is 10 000 ms.
            setPeriod(TimeUnit.SECONDS.toMillis(10L))
            schedule(orderStatusPollTask)
        }
    }

    fun refundOnline(payRefundEntity: PayRefundEntity, onlinePayCallBack: OnlinePayCallBack, requestPayCallBack: PayResultCallBack) {
        RefundRequestTask(payRefundEntity.orderNo, payRefundEntity.refundOrderNo, payRefundEntity.amount, payRefundEntity.payTypeID, payRefundEntity.orderSource, payRefundEntity.useType,
                RetryFailureCallback(this, onlinePayCallBack, payRefundEntity, requestPayCallBack))
                .execute()
    }

    fun refundOffline(payRefundEntity: PayRefundEntity, onlinePayCallBack: OnlinePayCallBack, requestPayCallBack: PayResultCallBack) {
        // Runs a status query whose result goes to RetryResultCallback along with both callbacks.
        OrderStatusTask(payRefundEntity.orderNo, payRefundEntity.refundOrderNo, payRefundEntity.payTypeID, payRefundEntity.orderSource, payRefundEntity.useType).apply {
            listener = RetryResultCallback(this@RefundRequester, requestPayCallBack, payRefundEntity, onlinePayCallBack)
        }.execute()
    }

    @SuppressLint("CheckResult")
    fun sendRequest(map: HashMap<String, String>, method: String, callBack: NetworkCallBack) {
        // The callable builds the request on the IO scheduler, and both success and error are
        // observed on the Android main thread.
        io.reactivex.Observable.fromCallable(MapToJsonCallable(map, method))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(JsonResponseConsumer<String>(callBack), ErrorResponseConsumer<String>(callBack))
    }

}
