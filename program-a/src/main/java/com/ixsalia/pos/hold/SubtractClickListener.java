/*
 * Handles a tap on a row's subtract button: it starts a new batch dated at the product's dateTime,
 * refreshes the adapter's total through sumQuantity, picks how much to retreat and hands all of it
 * to retreatAndPrint with the stored row position.
 */
package com.ixsalia.pos.hold;

import android.view.View;

import com.ixsalia.order.entity.OrderBatch;
import com.ixsalia.order.entity.OrderProduct;
import com.ixsalia.track.util.TrackViewHelper;

import java.util.Date;

class SubtractClickListener implements View.OnClickListener {
    final HoldOrderListAdapter adapter;
    final OrderProduct product;
    final int position;

    SubtractClickListener(HoldOrderListAdapter holdOrderListAdapter, OrderProduct orderProduct, int position) {
        this.adapter = holdOrderListAdapter;
        this.product = orderProduct;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        this.adapter.entry = new OrderBatch();
        this.adapter.entry.date = new Date(this.product.dateTime);
        this.adapter.totalQuantity = 0.0d;
        this.adapter.totalQuantity = this.adapter.sumQuantity(this.adapter.totalQuantity, 0.0d);
        this.adapter.quantityStep = 1.0d;
        // For example, qty 0.4 gives a step of 0.4, while qty 0 keeps a step of 1 because its
        // fraction is not above zero.
        if (this.product.qty - this.adapter.quantityStep < 0.0d) {
            // Less than one unit left: retreat only the fractional part
            double qty = this.product.qty;
            double whole = (int) qty;
            double fraction = qty - whole;
            if (fraction > 0.0d) {
                this.adapter.quantityStep = fraction;
            }
        }
        HoldOrderListAdapter holdOrderListAdapter = this.adapter;
        // isDeleteAll is true when the step uses up the whole quantity: qty 1 with step 1, or qty
        // 0.4 with step 0.4, gives true; qty 3 gives false.
        holdOrderListAdapter.retreatAndPrint(holdOrderListAdapter.entry, this.adapter.totalQuantity, this.position, this.adapter.quantityStep, !(this.product.qty - this.adapter.quantityStep > 0.0d));
    }
}
