/*
 * Tile click handler for the cash summary grid: it opens the detail dialog for the tapped tile's
 * item.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.track.util.TrackViewHelper;

class SummaryItemClickListener implements View.OnClickListener {
    final CashSummaryAdapter adapter;

    SummaryItemClickListener(CashSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The tag is the ViewHolder set in getView, and its item is the one last bound to this
        // tile.
        CashSummaryAdapter.ViewHolder holder = (CashSummaryAdapter.ViewHolder) view.getTag();
        CashSummaryItem summaryItem = holder.item;
        adapter.detailDialog.showSummary(summaryItem);
    }
}
