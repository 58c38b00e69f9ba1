// Stand-in for the othershe CalendarView multi-choose listener (JitPack only): a day was tapped.
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnMultiChooseListener {
    /** {@code flag} is true when the day was added to the choice, false when the choice restarted. */
    void onMultiChoose(View view, DateBean date, boolean flag);
}
