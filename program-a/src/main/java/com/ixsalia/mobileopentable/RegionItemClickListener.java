package com.ixsalia.mobileopentable;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * A tap on a region row: that row becomes the selected area, the rows are redrawn and the listener
 * hears the area.
 */
class RegionItemClickListener implements View.OnClickListener {
    final RegionAdapter adapter;
    final int position;
    final RegionAdapter.ViewHolder holder;

    RegionItemClickListener(RegionAdapter adapter, int position, RegionAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        adapter.selectedPosition = position;
        adapter.setSelectedArea(adapter.areas.get(position));
        adapter.notifyDataSetChanged();
        adapter.mOnItemClickListener.onRegionSelected(adapter.areas.get(position));
    }
}
