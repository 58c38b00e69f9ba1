/*
 * Drops any click arriving within clickInterval ms of the last accepted click and hands the rest
 * to onSingleClick; rejected clicks leave the timestamp unchanged.
 */
package com.sankuai.erp.base.service.ui.widget.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止重复点击：两次点击的间隔小于clickInterval毫秒时，后一次点击被忽略
 */
public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * 默认的最小点击间隔（毫秒）
     */
    public static final int DEFAULT_CLICK_INTERVAL = 800;

    private final int clickInterval;

    private long lastClickTime;

    public SingleClickListener() {
        this(DEFAULT_CLICK_INTERVAL);
    }

    public SingleClickListener(int clickInterval) {
        this.clickInterval = clickInterval;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first always passes; with 800, clicks at 1000, 1500 and
        // 1900 ms pass, drop, pass.
        if (lastClickTime != 0 && now - lastClickTime < clickInterval) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    /**
     * 过滤掉重复点击之后的点击回调
     */
    public abstract void onSingleClick(View v);
}
