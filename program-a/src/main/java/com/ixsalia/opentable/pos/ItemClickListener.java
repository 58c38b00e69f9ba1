/*
 * Row click handler that moves the adapter's single selection to the clicked holder, then passes
 * the new position to the adapter's onItemSelected callback.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ItemClickListener implements View.OnClickListener {
    final PosActivityTableNumberAdapter this$0;
    final PosActivityTableNumberAdapter.TableNumberViewHolder holder;

    ItemClickListener(PosActivityTableNumberAdapter adapter, PosActivityTableNumberAdapter.TableNumberViewHolder holder) {
        this$0 = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        int lastItem = this$0.selectedPosition;
        this$0.selectedPosition = holder.getAdapterPosition();
        // Both rows are refreshed so the old one loses its highlight and the new one gains it.
        // Clicking the same row twice refreshes that row twice.
        this$0.notifyItemChanged(lastItem);
        this$0.notifyItemChanged(this$0.selectedPosition);

        this$0.onItemSelected.invoke(this$0.selectedPosition);
    }
}
