/*
 * Ignores item clicks that come within SingleClickListener.DEFAULT_CLICK_INTERVAL of the last
 * accepted click and passes the rest to onItemClicked.
 */
package com.sankuai.erp.base.service.ui.widget.common;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * 防重复点击的列表项点击监听：默认间隔内的重复点击被忽略，其余点击交给onItemClicked
 */
public abstract class AdapterItemClickListener implements AdapterView.OnItemClickListener {

    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // A value of 0 means nothing was accepted yet, so the first click always passes. Only
        // accepted clicks reset the time.
        if (lastClickTime != 0 && now - lastClickTime < SingleClickListener.DEFAULT_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onItemClicked(parent, view, position, id);
    }

    public abstract void onItemClicked(AdapterView<?> parent, View view, int position, long id);
}
