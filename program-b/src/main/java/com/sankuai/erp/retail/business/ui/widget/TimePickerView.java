/*
 * Shows a date-range picker whose preset tags select today, yesterday, the last 7 or 30 days, or a
 * custom range from a dialog. Tag clicks reach onTagClick, which calls selectMode. selectMode
 * stores the range bounds and mode, or opens the dialog, whose callback calls setDateRange. Each
 * path ends in updateDateText, which formats the bounds, pushes the text and mode to the binding
 * and notifies the registered listener.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.TimePickerBinding;
import com.sankuai.erp.retail.business.ui.dialog.DateRangeDialog;

public class TimePickerView extends LinearLayout {

    /**
     * Preset code 1 to 5 as listed above selectMode, passed to the binding as the picker mode on
     * each text update.
     */
    private int mode = 1;

    private long dateStartMills = 0;
    private long dateEndMills = 0;

    public interface DateRangeListener {
        public void onDateRangeChanged(long start, long end);
    }

    private TimePickerBinding binding = null;

    private DateRangeListener listener = null;

    public void setListener(DateRangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the binding's hidden flag to true, as selectDay does, while selectToday sets it back to
     * false.
     */
    public void selectLast30Days() {
        selectMode(4);
        if (binding != null) {
            binding.setHidden(true);
        }
    }

    /**
     * Uses mode 5 directly without opening the dialog and widens the given time to its whole day.
     */
    public void selectDay(long day) {
        if (getContext() == null) {
            return;
        }
        dateStartMills = DateUtils.startOfDay(day);
        dateEndMills = DateUtils.endOfDay(day);
        mode = 5;
        updateDateText();
        if (binding != null) {
            binding.setHidden(true);
        }
    }

    public void selectToday() {
        selectMode(1);
        if (binding != null) {
            binding.setHidden(false);
        }
    }

    public long getDateStartMills() {
        return dateStartMills;
    }

    public long getDateEndMills() {
        return dateEndMills;
    }

    public TimePickerView(Context context) {
        this(context, null);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        binding = TimePickerBinding.inflate(LayoutInflater.from(context));
        if (binding == null) {
            return;
        }
        binding.setClickHandler(new TimePickerClickListener(this));
        addView(binding.getRoot());
        // Runs inside the constructor before any setListener call, so no listener hears about the
        // initial today range.
        selectMode(1);
    }

    public final void onTagClick(View view) {

        // Only Integer tags change the selection; any other tag, or none, is ignored.
        Object object = view.getTag();
        if (object instanceof Integer) {
            this.selectMode(((Integer) object));
        }
    }

    // 1: today, 2: yesterday, 3: last 7 days, 4: last 30 days, 5: custom range
    private void selectMode(int statMode) {
        switch (statMode) {
            case 1:
                dateStartMills = DateUtils.startOfToday();
                dateEndMills = DateUtils.endOfToday();
                break;
            case 2:
                dateStartMills = DateUtils.startOfDay(DateUtils.timeDaysAgo(1));
                dateEndMills = DateUtils.endOfDay(DateUtils.timeDaysAgo(1));
                break;
            case 3:
                dateStartMills = DateUtils.startOfDay(DateUtils.timeDaysAgo(7));
                dateEndMills = DateUtils.endOfToday();
                break;
            case 4:
                dateStartMills = DateUtils.startOfDay(DateUtils.timeDaysAgo(30));
                dateEndMills = DateUtils.endOfToday();
                break;
            case 5:
                Context context = getContext();
                if (context == null) {
                    return;
                }
                // Mode 5 leaves the mode and text as they are here; both change only when the
                // dialog reports a range, through setDateRange.
                DateRangeDialog dialog = new DateRangeDialog(context);
                // 2592000000L ms = 30 days
                dialog.setStartDate(DateUtils.startOfDay(DateUtils.now() - 2592000000L));
                dialog.onEBalanceUpdated(new DateRangeDialog.DateRangeListener() {
                    @Override
                    public void onDateRangeSelected(long start, long end) {
                        // Orders the bounds and then widens them to whole days; for example, start
                        // 10 and end 5 become start 5 and end 10 before rounding.
                        if (start > end) {
                            long tempDate = start;
                            start = end;
                            end = tempDate;
                        }
                        dateStartMills = DateUtils.startOfDay(start);
                        dateEndMills = DateUtils.endOfDay(end);
                        setDateRange(statMode, dateStartMills, dateEndMills);
                    }
                });
                dialog.show();
                return;
            default:
                // Codes outside 1 to 5 leave the range, mode and text unchanged.
                return;
        }

        this.mode = statMode;
        updateDateText();
    }

    /**
     * Stores the values exactly as given, with no ordering or day rounding, unlike the dialog
     * path.
     */
    public final void setDateRange(int dateType, long startTime, long endTime) {
        dateStartMills = startTime;
        dateEndMills = endTime;
        mode = dateType;
        updateDateText();
    }

    /**
     * Both bounds are formatted as yyyy/MM/dd into the string resource before the text and mode
     * reach the binding.
     */
    private void updateDateText() {
        String dateDisplayText = getContext().getString(R.string.business_order_date_range,
                DateUtils.formatTime(dateStartMills, "yyyy/MM/dd"),
                DateUtils.formatTime(dateEndMills, "yyyy/MM/dd"));
        binding.setDisplayText(dateDisplayText);
        binding.setPickerMode(mode);
        if (listener != null) {
            listener.onDateRangeChanged(dateStartMills, dateEndMills);
        }
    }
}
