/*
 * Handles a tap on any grid cell, including the trailing add cell. It reads the entity stored on
 * the cell's attribute view, binds it with the adapter list to the edit dialog, and shows the
 * dialog.
 */
package com.ixsalia.promotion.spendingcredits;

import android.view.View;

import com.ixsalia.entity.GiftPlayLadderEntity;
import com.ixsalia.track.util.TrackViewHelper;

class LadderItemClickListener implements View.OnClickListener {
    final SpendingCreditsActivity.LadderAdapter adapter;

    LadderItemClickListener(SpendingCreditsActivity.LadderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        SpendingCreditsActivity.LadderAdapter.LadderViewHolder holder = (SpendingCreditsActivity.LadderAdapter.LadderViewHolder) v.getTag();
        // For the add cell this tag is null, because getView tags it with getItem at position
        // data.size().
        GiftPlayLadderEntity entity = (GiftPlayLadderEntity) holder.attribute.getTag();
        adapter.activity.rechareDialog.bind(entity, adapter.data);
        // Shows the dialog only while the activity is still alive, since showing a dialog over a
        // finishing activity can fail.
        if (null != adapter.activity.context && !(adapter.activity.isFinishing()))
            adapter.activity.rechareDialog.show();
    }
}
