/*
 * Handles taps on a sort arrow: it reads the arrow's tag as the sort code, 0 to 7 as set in
 * ProductListAdapter.setSort, and passes it on only when a listener is set.
 */
package com.ixsalia.product.retail;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

/**
 * 排序视图点击监听
 */
class SortViewClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;

    SortViewClickListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (adapter.selectListener != null) {

            adapter.selectListener.onSortChanged(
                    ToastUtil.parseInt(String.valueOf(v.getTag()))
            );
        }
    }
}
