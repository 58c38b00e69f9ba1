/*
 * 24-hour time picker dialog tied to a TextView. On show it parses the view's text with the given
 * SimpleDateFormat pattern and, if that succeeds, presets the picker's hour and minute. The OK
 * button hands the choice, together with the same TextView, to the TimeSelectListener through
 * TimeOkClickListener.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.infrastructure.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimePickerDialog2 extends DimmedDialog{

    private Context mContext;
    TimePicker timePicker;
    private View btnOk;
    /**
     * SimpleDateFormat pattern that the TextView's text is written in, such as HH:mm.
     */
    private String format;
    TextView dateTime;
    TimeSelectListener listener;

    public TimePickerDialog2(Context context, TextView dateTime,
                            String format) {
        super(context);
        mContext = context;
        this.dateTime = dateTime;
        this.format = format;
        init();
    }
    private void init() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.time_layout, null);

        timePicker = layout.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        btnOk = layout.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new TimeOkClickListener(this));
        setContentView(layout);
    }

    @Override
    public void show() {
        String timeString = dateTime.getText().toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date;
        try {
            // A parse failure, including empty text, is caught, so the picker keeps its current
            // time; with pattern HH:mm, the text 09:30 presets 9 and 30.
            date = dateFormat.parse(timeString);
        } catch (Exception e) {
            e.printStackTrace();
            date = null;
        }
        if (date != null) {
            timePicker.setCurrentHour(date.getHours());
            timePicker.setCurrentMinute(date.getMinutes());
        }
        super.show();
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public interface TimeSelectListener {
        /**
         * 在更新时间之前回调。
         */
        boolean onBeforeTimeSet(TextView date, int hour, int minute);
        void onTimeSet(TextView date, int hour, int minute);
    }
}
