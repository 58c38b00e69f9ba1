/*
 * Listener for takeout order handling: status flag changes, acceptance with order details and
 * status, rejection with a server flag, errors, delivery person updates and refresh completion.
 */
package com.ixsalia.callback;

import com.ixsalia.entity.TakeOrderEntity;

public interface TakeOrderCallback {

    void onStatusChanged(int serverFlag);

    void onOrderAccepted(String orderId, String shopId, String serialNumber, TakeOrderEntity entity, String message, int status);

    void onOrderRejected(String orderId, int serverFlag, String message);

    void onTakeawayError(String message);

    void updatePhoneOrderDeliveryManID(TakeOrderEntity takeOrderEntity, int mShopID, String mype, long mTime);

    void onRefreshDone();
}
