/*
 * Forwards each touch on the content area to the report's header scroll view so the two scroll
 * together. Returning false lets the touched view still handle the event itself.
 */
package com.ixsalia.report.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * описание: 同步头部和内容区域
 *
 */
class HeadScrollTouchListener implements View.OnTouchListener {

    final PeriodProductReport report;

    HeadScrollTouchListener(PeriodProductReport report) {
        this.report = report;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.report.headSrcrollView.onTouchEvent(event);
        return false;
    }
}
