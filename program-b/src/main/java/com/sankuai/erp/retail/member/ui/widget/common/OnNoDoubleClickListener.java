/*
 * Passes a click on to onNoDoubleClick only when at least MIN_CLICK_DELAY_TIME ms have passed
 * since the last click that was passed on.
 */
package com.sankuai.erp.retail.member.ui.widget.common;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止双击：距上次有效点击不足MIN_CLICK_DELAY_TIME毫秒的点击被忽略
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 800;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        // Only clicks that are passed on move the reference time. With clicks at 1000, 1500 and
        // 1900 ms, the second is dropped (500 < 800) and the third passes (900 ms after the
        // first).
        lastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
