// Stand-in for the othershe CalendarView pager listener (JitPack only): another month is shown.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /** {year, month (1-12), 1}. */
    void onPagerChanged(int[] date);
}
