package com.ixsalia.takeaway;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Handles a pick in the order-status popup: the choice becomes the current status filter, and the
 * order list is reloaded.
 */
class PosOrderStatusItemClickListener implements AdapterView.OnItemClickListener {

    final AbstractPosMainTakeOut owner;

    PosOrderStatusItemClickListener(AbstractPosMainTakeOut owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        owner.popMenuOrder.dismiss();
        // orderstatusListUrl and orderStatusList are read at the same position, so the two arrays
        // must stay the same length and order.
        owner.sSelectedOrderStatus = owner.orderstatusListUrl[position];
        System.out.println("AbstractPosMainTakeOut. 订单列表选项点击后,sOrderStatus is: " + owner.sSelectedOrderStatus);
        owner.tv_takeout_order.setText(owner.orderStatusList[position]);
        // This runs after the status has been stored, so refresh() sees the new filter.
        owner.refresh();
    }
}
