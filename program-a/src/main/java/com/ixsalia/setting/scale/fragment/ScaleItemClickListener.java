/*
 * Opens the scale dialog for a tapped row, first recording the entity and its position on the
 * owner for ScaleDialogCallback to use later.
 */
package com.ixsalia.setting.scale.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class ScaleItemClickListener extends OnItemClickListener {
    final BarcodeScaleListFragment owner;

    ScaleItemClickListener(BarcodeScaleListFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        owner.selectedEntity = owner.list.get(position);
        owner.position = position;
        // true lets the connect runnables redraw the next row once the send finishes.
        owner.showScaleDialog(owner.selectedEntity, true);
    }
}
