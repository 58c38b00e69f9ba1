/*
 * Click handler that records the click for tracking and opens a date picker seeded with the
 * owner's current order date, reporting the chosen date through OrderDateListener.
 */
package com.ixsalia.takeaway;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class OrderDateClickListener implements View.OnClickListener {

    final AbstractPosMainTakeOut owner;

    OrderDateClickListener(AbstractPosMainTakeOut owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        new DatePickerHelper(owner, owner.orderDate, new OrderDateListener(this));
    }
}
