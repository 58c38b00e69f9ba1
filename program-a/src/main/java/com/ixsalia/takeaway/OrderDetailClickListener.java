package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Opens the detail view for the order currently at the captured position in list.
 */
class OrderDetailClickListener implements View.OnClickListener {

    final TakeOrderAdapter owner;
    final int position;

    OrderDetailClickListener(TakeOrderAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        owner.orderDetailHandler.handleOrder(owner.list.get(position));
    }
}
