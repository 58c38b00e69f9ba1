package com.ixsalia.takeaway;

import android.content.Intent;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.TakeOrderEntity;

/**
 * After an order changes status, asks the takeaway list to reload its refund tab.
 */
class RefundListListener implements TakeOrderRepository.OrderListListener {
    @Override
    public void onOrderStatusChanged(TakeOrderEntity order, String newStatus) {
        Intent intent = new Intent();
        intent.setAction("ListTakeOutBroadReceiver");
        intent.putExtra("bRefereshRefund", true);
        RootApplication.getApplication().sendBroadcast(intent);
    }
}
