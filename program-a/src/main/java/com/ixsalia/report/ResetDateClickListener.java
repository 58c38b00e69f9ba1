/*
 * Restores the report filter to its defaults on click. It clears the filters, makes a fresh
 * calendar, resets the date range to the 30 days ending now, and empties the staff and member
 * fields.
 */
package com.ixsalia.report;

import android.text.format.DateFormat;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.R;

import java.util.Calendar;

class ResetDateClickListener implements View.OnClickListener {
    final FilterActivity20150320 activity;

    ResetDateClickListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        FilterActivity20150320.removeFilters();
        activity.calendar = Calendar.getInstance();
        FilterActivity20150320.nToDate = System.currentTimeMillis();
        // 2592000000 ms is 30 × 86,400,000 ms, so the start is exactly 30 days before the end,
        // with the same time of day and no snapping to midnight.
        FilterActivity20150320.nFromDate = FilterActivity20150320.nToDate - 2592000000L;
        // 点击恢复日期，进行更新日期显示
        activity.fromDateTxw.setText((String) DateFormat.format(activity.getString(R.string.pos_pos_SimpleDateFormatDay), FilterActivity20150320.nFromDate));
        // Both labels use the localized day pattern from resources, not the fixed yyyy-MM-dd style
        // set after a manual pick.
        activity.toDateTxw.setText((String) DateFormat.format(activity.getString(R.string.pos_pos_SimpleDateFormatDay), FilterActivity20150320.nToDate));
        activity.get_staffTxw2.setText("");
        activity.get_memberTxw.setText("");
        activity.get_memberTxw.clearFocus();
    }
}
