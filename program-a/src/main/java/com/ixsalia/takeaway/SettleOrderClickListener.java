package com.ixsalia.takeaway;

import android.content.Intent;
import android.view.View;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

import java.util.ArrayList;

/**
 * Settles an order row. The orderProcessing flag blocks a second settle while one is running.
 */
class SettleOrderClickListener implements View.OnClickListener {

    final TakeOrderAdapter owner;
    final String orderNo;
    final int position;

    SettleOrderClickListener(TakeOrderAdapter owner, String orderNo, int position) {
        this.owner = owner;
        this.orderNo = orderNo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // position is the row index from when the listener was created, and it must still match
        // list.
        if (!owner.orderProcessing) {
            if (owner.userPermission.hasSettlePermission()) {
                owner.orderProcessing = true;
                // The open-box broadcast goes out before the settle callback.
                owner.context.sendBroadcast(new Intent("action_openbox"));
                ArrayList<String> verB = new ArrayList<>();
                verB.add(orderNo);
                owner.clickCallBack.onOrderRejected(orderNo, 0, "");
                // The entry is read before remove(), because removal shifts later rows down.
                TakeOrderEntity order = owner.list.get(position);
                owner.list.remove(position);
                owner.notifyDataSetChanged();
                owner.handleOrderSettled(order);
            } else {
                ToastUtils.INSTANCE.showMessageRes(owner.context, R.string.pos_no_permission);
                // Without permission, the flag is set to false.
                owner.orderProcessing = false;
            }
        }
    }
}
