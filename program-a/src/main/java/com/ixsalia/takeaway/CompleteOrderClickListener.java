package com.ixsalia.takeaway;

import android.content.Intent;
import android.view.View;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Completes an order. The order is handled first, then settled and removed from the row list.
 */
class CompleteOrderClickListener implements View.OnClickListener {

    final TakeOrderAdapter owner;
    final TakeOrderEntity order;
    final String orderNo;
    final int position;

    CompleteOrderClickListener(TakeOrderAdapter owner, TakeOrderEntity order, String orderNo, int position) {
        this.owner = owner;
        this.order = order;
        this.orderNo = orderNo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // orderProcessing blocks repeat taps while a completion is running.
        if (!owner.orderProcessing) {
            if (owner.userPermission.hasSettlePermission()) {
                owner.orderProcessing = true;
                owner.context.sendBroadcast(new Intent("action_openbox"));
                owner.orderDetailHandler.handleOrder(order);
                owner.clickCallBack.onOrderRejected(orderNo, 0, "");
                // This local shadows the field and holds whatever entry is at position now.
                TakeOrderEntity order = owner.list.get(position);
                owner.handleOrderSettled(order);
                // Removal comes after handleOrderSettled, and the list is then redrawn.
                owner.list.remove(position);
                owner.notifyDataSetChanged();
            } else {
                owner.orderProcessing = false;
                ToastUtils.INSTANCE.showMessageRes(owner.context, R.string.pos_no_permission);
            }
        }
    }
}
