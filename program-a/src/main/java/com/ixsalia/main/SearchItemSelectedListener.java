/*
 * Item-selected listener for a POS activity search spinner. It only records the selection for
 * tracking and prints the position; it changes no state, and losing the selection does nothing.
 */
package com.ixsalia.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class SearchItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PosActivity activity;

    SearchItemSelectedListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        ToastUtil.println("搜索商品选中变化"+position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
