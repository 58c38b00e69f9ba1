/*
 * Refund callback created once per order by OnlinePayReturnManager.extractedReturn and passed to
 * ReturnHelper.refundOnlinePay. It keeps the manager, the order key and the loaded order so that a
 * failed refund can fall back to a plain return submission through the manager. Only onFailure
 * acts; the other three handlers have empty bodies.
 */
package com.ixsalia.report.onlinepay;

import androidx.annotation.NonNull;

import com.ixsalia.entity.ReturnOrderDetailEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.report.refund.CombinedPayCallBack;
import com.ixsalia.util.network.entity.LqkResponse;

/**
 * 在线支付退款的监听
 */
class OnlinePayReturnCallback implements CombinedPayCallBack {
    final OnlinePayReturnManager manager;
    /**
     * 当前退款的唯一key
     */
    final ReturnOrderInfoEntity orderKey;
    /**
     * 需要执行退款的订单实体
     */
    final ReturnOrderDetailEntity order;

    OnlinePayReturnCallback(OnlinePayReturnManager manager, ReturnOrderInfoEntity orderKey, ReturnOrderDetailEntity order) {
        this.manager = manager;
        this.orderKey = orderKey;
        this.order = order;
    }

    @Override
    public void onResult(@NonNull LqkResponse response, boolean isPayment) {
    }

    /**
     * On failure the return is submitted with refund set to false, no pay-type items and a
     * payMethodAmount of 1, using the key and order captured at construction.
     */
    @Override
    public void onFailure(@NonNull LqkResponse response) {
        //退款失败，直接退单
        manager.returnOrder(false, null, 1, orderKey, order);
    }

    @Override
    public void onOnlinePayResponse(@NonNull LqkResponse response) {

    }

    @Override
    public void onSuccess2(@NonNull LqkResponse response) {

    }
}
