/*
 * Click listener bound to one SwimLaneItem row that forwards each click, with its item and the
 * clicked view, to the SwimLaneDialog adapter's onItemClick.
 */
package com.sankuai.erp.base.service.developer.dialog;

import android.view.View;

import com.sankuai.erp.base.service.developer.bean.SwimLaneItem;

public final class SwimLaneClickListener implements View.OnClickListener {

    public SwimLaneClickListener(SwimLaneDialog.Adapter adapter, SwimLaneItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.onItemClick(item, view);
    }

    private final SwimLaneDialog.Adapter adapter;
    private final SwimLaneItem item;

}
