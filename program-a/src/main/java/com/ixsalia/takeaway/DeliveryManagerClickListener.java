package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;

/**
 * Opens the delivery manager for this order. Without delivery-manager permission it only shows a
 * toast.
 */
class DeliveryManagerClickListener implements View.OnClickListener {

    final TakeOrderAdapter owner;
    final TakeOrderEntity order;

    DeliveryManagerClickListener(TakeOrderAdapter owner, TakeOrderEntity order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (owner.userPermission.hasDeliveryManagerPermission()) {
            owner.showDeliveryManager(view, order);
        } else {
            ToastUtils.INSTANCE.showMessageRes(owner.context, R.string.pos_no_permission);
        }
    }
}
