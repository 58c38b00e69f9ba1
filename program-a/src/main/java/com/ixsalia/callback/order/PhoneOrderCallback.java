/*
 * Operations on phone orders: paged loading by order type, refusing or completing an order with
 * the outcome sent to a TakeOrderCallback, and changing the delivery person.
 */
package com.ixsalia.callback.order;

import com.ixsalia.callback.TakeOrderCallback;
import com.ixsalia.entity.TakeOrderEntity;

public interface PhoneOrderCallback {

    void getOrderData(String orderType, int page, int size, boolean isLoadingMore);

    //拒绝订单
    void refuseOrder(String order_id, TakeOrderCallback runTakeOrderCallBack);

    void completeOrder(String order_id, int status, String mCompleteTime, TakeOrderCallback runTakeOrderCallBack);

    //修改配送员ID
    void updatePhoneOrderDeliveryManID(TakeOrderEntity takeOrderEntity, int mShopID, String mype, long mTime);
}
