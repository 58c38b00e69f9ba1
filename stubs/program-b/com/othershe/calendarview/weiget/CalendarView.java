// Stand-in for the othershe CalendarView (JitPack only): a month grid between a first and last
// month; a range of days is chosen by tapping its first and last day (a third tap starts again).
// Days outside the selectable range are greyed out and can't be tapped.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnMultiChooseListener;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.Calendar;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /** First and last day of the chosen range (null until chosen). */
    public DateBean startDate;
    public DateBean endDate;

    private int[] firstMonth = {1900, 1};
    private int[] lastMonth = {2099, 12};
    private DateBean selectableStart;
    private DateBean selectableEnd;
    private int[] shownMonth;
    private OnMultiChooseListener multiChooseListener;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        shownMonth = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1};
    }

    /** First and last month that can be shown, as "yyyy.M". */
    public CalendarView setStartEndDate(String start, String end) {
        firstMonth = parse(start, 2);
        lastMonth = parse(end, 2);
        return this;
    }

    /** First and last day that can be chosen, as "yyyy.M.d". */
    public CalendarView setSelectableStartEndDate(String start, String end) {
        int[] startParts = parse(start, 3);
        int[] endParts = parse(end, 3);
        selectableStart = new DateBean(startParts[0], startParts[1], startParts[2]);
        selectableEnd = new DateBean(endParts[0], endParts[1], endParts[2]);
        return this;
    }

    /** The month shown first, as "yyyy.M". */
    public CalendarView setInitDate(String month) {
        shownMonth = parse(month, 2);
        return this;
    }

    public void init() {
        render();
    }

    public void setOnMultiChooseListener(OnMultiChooseListener listener) {
        multiChooseListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void nextMonth() {
        int[] next = shownMonth[1] == 12 ? new int[]{shownMonth[0] + 1, 1} : new int[]{shownMonth[0], shownMonth[1] + 1};
        if (compareMonth(next, lastMonth) <= 0) {
            shownMonth = next;
            render();
            firePager();
        }
    }

    public void lastMonth() {
        int[] prev = shownMonth[1] == 1 ? new int[]{shownMonth[0] - 1, 12} : new int[]{shownMonth[0], shownMonth[1] - 1};
        if (compareMonth(prev, firstMonth) >= 0) {
            shownMonth = prev;
            render();
            firePager();
        }
    }

    public int[] getCurrentMonth() {
        return new int[]{shownMonth[0], shownMonth[1], 1};
    }

    private void firePager() {
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(getCurrentMonth());
        }
    }

    private static int compareMonth(int[] a, int[] b) {
        return a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]);
    }

    private static int[] parse(String value, int parts) {
        String[] split = value.split("\\.");
        int[] out = new int[parts];
        for (int i = 0; i < parts; i++) {
            out[i] = i < split.length ? Integer.parseInt(split[i].trim()) : 1;
        }
        return out;
    }

    private boolean selectable(DateBean day) {
        return (selectableStart == null || day.compareTo(selectableStart) >= 0)
                && (selectableEnd == null || day.compareTo(selectableEnd) <= 0);
    }

    private boolean inRange(DateBean day) {
        if (startDate == null) {
            return false;
        }
        if (endDate == null) {
            return day.compareTo(startDate) == 0;
        }
        return day.compareTo(startDate) >= 0 && day.compareTo(endDate) <= 0;
    }

    private void onDayClick(View view, DateBean day) {
        boolean added;
        if (startDate == null || endDate != null) {
            startDate = day;
            endDate = null;
            added = false;
        } else if (day.compareTo(startDate) < 0) {
            endDate = startDate;
            startDate = day;
            added = true;
        } else {
            endDate = day;
            added = true;
        }
        render();
        if (multiChooseListener != null) {
            multiChooseListener.onMultiChoose(view, day, added);
        }
    }

    private void render() {
        removeAllViews();
        Context context = getContext();
        LinearLayout header = row(context);
        for (String w : WEEK) {
            header.addView(cell(context, w, Color.GRAY));
        }
        addView(header);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownMonth[0], shownMonth[1] - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = row(context);
        for (int i = 0; i < offset; i++) {
            row.addView(cell(context, "", Color.TRANSPARENT));
        }
        for (int d = 1; d <= days; d++) {
            final DateBean day = new DateBean(shownMonth[0], shownMonth[1], d);
            day.setType(1);
            boolean enabled = selectable(day);
            TextView cell = cell(context, String.valueOf(d), enabled ? Color.BLACK : Color.LTGRAY);
            if (inRange(day)) {
                cell.setBackgroundColor(0xFFFFD24D);
            }
            if (enabled) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(v, day);
                    }
                });
            }
            row.addView(cell);
            if (row.getChildCount() == 7) {
                addView(row);
                row = row(context);
            }
        }
        if (row.getChildCount() > 0) {
            while (row.getChildCount() < 7) {
                row.addView(cell(context, "", Color.TRANSPARENT));
            }
            addView(row);
        }
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        // The week rows share the height the calendar is given.
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return row;
    }

    private static TextView cell(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(13);
        int pad = (int) (2 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return view;
    }
}
