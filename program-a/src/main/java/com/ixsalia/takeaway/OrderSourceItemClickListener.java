/*
 * Handles picking an order source from the popup menu: tracks the click, dismisses the menu, takes
 * the owner's type from orderTypeListUrl and the label from orderTypeList at the same position,
 * then refreshes.
 */
package com.ixsalia.takeaway;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class OrderSourceItemClickListener implements AdapterView.OnItemClickListener {

    private final AbstractPosMainTakeOut owner;

    OrderSourceItemClickListener(AbstractPosMainTakeOut owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent,view,position);
        owner.popMenuSource.dismiss();
        // Both arrays must line up index for index with the menu items.
        owner.type = owner.orderTypeListUrl[position];
        System.out.println("AbstractPosMainTakeOut. 订单来源点击,type is: " + owner.type);
        owner.tv_takeout_source.setText(owner.orderTypeList[position]);
        owner.refresh();
    }
}
