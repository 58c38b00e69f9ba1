package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.infrastructure.R;

/**
 * Picks a date range: a start and an end field, each opening a date picker, a confirm button that
 * hands the range to the callback and a cancel button. The range starts as today.
 */
public class DateRangeDialog extends DimmedDialog {

    public interface RangeCallback {
        void onRangeSelected(long startTime, long endTime);
    }

    final Context mContext;
    final TextView tv_start_time;
    final TextView tv_end_time;
    long nStartTime;
    long nEndTime;
    RangeCallback mCallback;

    public DateRangeDialog(Context context, RangeCallback callback) {
        super(context, R.style.dialog_fullscreenTranslucent);
        mContext = context;
        mCallback = callback;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_range, null);
        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);
        tv_start_time.setOnClickListener(new StartDateClickListener(this));
        tv_end_time.setOnClickListener(new EndDateClickListener(this));
        view.findViewById(R.id.btn_ok).setOnClickListener(new RangeConfirmListener(this));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this));
        setContentView(view);
        nStartTime = System.currentTimeMillis();
        nEndTime = nStartTime;
    }

    /**
     * Shows a picked start date; the time is kept as the text view's tag for the next picker.
     */
    void setDate(String text, long time) {
        nStartTime = time;
        tv_start_time.setText(text);
        tv_start_time.setTag(time);
    }

    void setEndDate(String text, long time) {
        nEndTime = time;
        tv_end_time.setText(text);
        tv_end_time.setTag(time);
    }
}
