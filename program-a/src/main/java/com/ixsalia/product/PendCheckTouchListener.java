/*
 * Item click listener for the pending-check screen; it keeps the activity but its item click
 * handler does nothing.
 */
package com.ixsalia.product;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

class PendCheckTouchListener extends OnItemClickListener {

    final PendCheckActivity activity;

    PendCheckTouchListener(PendCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
