package com.ixsalia.report.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * описание: 同步头部和内容区域
 *
 */
class HeadScrollTouchListener implements View.OnTouchListener {

    final PeriodProductReport this$0;

    HeadScrollTouchListener(PeriodProductReport report) {
        this.this$0 = report;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Each touch is forwarded to the header scroll view; returning false lets the touched view
        // handle it too.
        this.this$0.headSrcrollView.onTouchEvent(event);
        return false;
    }
}
