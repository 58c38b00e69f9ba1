/*
 * Click handler bound to one list row: it records the click for tracking, then passes the row's
 * position to the adapter's choice listener.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SelectItemClickListener implements View.OnClickListener {

  final SelectListAdapter adapter;
  final int position;

  SelectItemClickListener(SelectListAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    TrackViewHelper.trackViewOnClick(v);
    adapter.selectListeners.onSelect(position);
  }
}
