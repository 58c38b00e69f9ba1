/*
 * Seals onSingleClick so subclasses implement onViewClick instead, filtered at the default 800 ms
 * interval.
 */
package com.sankuai.erp.base.service.ui.widget.common;

import android.view.View;

/**
 * 防重复点击的点击监听：默认间隔内的重复点击被忽略，其余点击交给onViewClick
 */
public abstract class ViewClickListener extends SingleClickListener {

    @Override
    public final void onSingleClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
