/*
 * Handles a tap on an order row: after tracking it, the order adapter moves its selection, and the
 * dialog stores the selected order, its number and position, then loads that order's detail and
 * runs onOrderSelected.
 */
package com.ixsalia.pos.hold;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final HoldOrderDialog dialog;

    OrderItemClickListener(HoldOrderDialog holdOrderDialog) {
        this.dialog = holdOrderDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        this.dialog.orderAdapter.moveSelection(position);
        // The position is read back from the adapter after moveSelection, so the stored position
        // is the adapter's own.
        int selectedPosition = this.dialog.orderAdapter.getSelectedPosition();
        this.dialog.selectedOrder = this.dialog.orderAdapter.getItem(selectedPosition);
        this.dialog.selectedOrderNo = this.dialog.selectedOrder.getHeader().orderNo;
        this.dialog.selectedPosition = selectedPosition;
        this.dialog.loadOrderDetail(this.dialog.selectedOrderNo);
        this.dialog.onOrderSelected();
    }
}
