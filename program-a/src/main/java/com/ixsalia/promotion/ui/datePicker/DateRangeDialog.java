package com.ixsalia.promotion.ui.datePicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.db.promotion.entity.DateSelectEntity;
import com.ixsalia.db.util.DateRangeUtil;
import com.ixsalia.promotion.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.ui.dialog.DimmedDialog;

/**
 * Sets a weekly (date type 3) or monthly (date type 4) period: begin and end, expiry, and the
 * days of the week or month it runs on. Confirm hands the result to the DateSettingListener.
 */
public class DateRangeDialog extends DimmedDialog {

    public interface DateSettingListener {
        void onDateSelect(DateSelectEntity dateEntity);
    }

    /**
     * Opens the date picker for the tapped time field; DateRangeInputCallback stores the pick.
     */
    static class InputHandler implements View.OnClickListener {
        final DateRangeDialog dialog;

        InputHandler(DateRangeDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            DateTimeDialog picker = new DateTimeDialog(dialog.mContext, dialog.mContext.getString(R.string.pos_simple_date));
            picker.setCallback(new DateRangeInputCallback(this));
            picker.showFor((TextView) v);
        }
    }

    final ActivityRoot mContext;
    DateSelectEntity dateSelectEntity;
    private DateSettingListener callback;
    private final TextView beginTime;
    private final TextView endTime;
    private final TextView expireTime;
    private final ViewGroup days;

    public DateRangeDialog(ActivityRoot context) {
        super(context, R.style.dialog_fullscreenTranslucent);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.promo_dialog_date_range, null);
        beginTime = view.findViewById(R.id.tv_begin_time);
        endTime = view.findViewById(R.id.tv_end_time);
        expireTime = view.findViewById(R.id.tv_expire_time);
        days = view.findViewById(R.id.layout_days);
        // The begin and end fields know each other, so the end can be checked against the begin.
        TextView[] pair = new TextView[]{beginTime, endTime};
        beginTime.setTag(R.id.dateDialogTag, pair);
        endTime.setTag(R.id.dateDialogTag, pair);
        InputHandler handler = new InputHandler(this);
        beginTime.setOnClickListener(handler);
        endTime.setOnClickListener(handler);
        expireTime.setOnClickListener(handler);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            if (callback != null) {
                callback.onDateSelect(dateSelectEntity);
            }
            dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
            dismiss();
        });
        setContentView(view);
    }

    public void setCallback(DateSettingListener callback) {
        this.callback = callback;
    }

    /**
     * Starts a new period of the picker's choice (1 every week, 2 every month), from today to today,
     * with no day chosen yet; stored as date type 3 or 4, as PromotionUtils.isWithinValidPeriod reads.
     */
    public void setDateType(int choice) {
        int dateType = choice + 2;
        long today = DateRangeUtil.getDayStart(System.currentTimeMillis());
        dateSelectEntity = new DateSelectEntity.DateSelectEntityBuilder()
                .withDateType(dateType)
                .withBeginTime(today)
                .withEndTime(today)
                .withExpireTime(today)
                .withWeekDayStr(new StringBuilder("0000000"))
                .withMonthDayStr(new StringBuilder("0000000000000000000000000000000"))
                .build();
        DateRangeUtil.updateTime(dateSelectEntity);
        show(beginTime, dateSelectEntity.getBeginTimeString(), today);
        show(endTime, dateSelectEntity.getEndTimeString(), today);
        show(expireTime, dateSelectEntity.getExpireTimeString(), today);
        days.removeAllViews();
        int count = dateType == 3 ? 7 : 31;
        for (int i = 0; i < count; i++) {
            CheckTextView day = new CheckTextView(mContext);
            day.setText(String.valueOf(i + 1));
            day.setTag(i);
            day.setOnCheckedChangeListener(new CheckChangeListener(this));
            days.addView(day);
        }
    }

    private static void show(TextView view, String text, long time) {
        view.setText(text);
        view.setTag(time);
    }

    /**
     * Marks day index ('1') or clears it ('0') in the week mask or, for a monthly period, the
     * month mask.
     */
    void updateWeekDay(int index, char value) {
        StringBuilder mask = dateSelectEntity.getDateType() == 3
                ? dateSelectEntity.getWeekDayStr() : dateSelectEntity.getMonthDayStr();
        mask.setCharAt(index, value);
    }
}
