/*
 * Item click listener for SelectedProductAdapter that only records a tracking event with the
 * parent, view and position; it changes no selection or data.
 */
package com.ixsalia.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * Item click listener used by SelectedProductAdapter.
 * Behavior: 只记录点击埋点
 */
class TrackingItemClickListener implements AdapterView.OnItemClickListener {

    final SelectedProductAdapter adapter;

    TrackingItemClickListener(SelectedProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
    }
}
