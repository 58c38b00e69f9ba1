/*
 * Applies a picked date: shows it in the takeout date label, stores it as the owner's order date,
 * and only then calls refresh, so the new date is already set.
 */
package com.ixsalia.takeaway;

import com.ixsalia.callback.OrderDateCallback;

class OrderDateListener implements OrderDateCallback {
    private final OrderDateClickListener clickListener;

    OrderDateListener(OrderDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void getDate(String date) {
        clickListener.owner.tv_takeout_date.setText(date);
        clickListener.owner.orderDate=date;
        clickListener.owner.refresh();
    }
}
