/*
 * A dialog with a date picker and a 24-hour time picker that edits the value held by a target
 * TextView. show() seeds the pickers from the view's tag, in millis, or from the current time if
 * there is no tag. The OK listener reads the pickers back, and the optional DateTimeListener may
 * validate the result before the text and tag are written.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.ToastUtil;

public class DateTimeDialog extends DimmedDialog {
    private Context mContext;
    TextView dateTime;
    /**
     * Scratch Time shared with ConfirmDateClickListener, which fills it from the pickers on
     * confirm.
     */
    Time time;
    protected TimePicker timePicker;
    DatePicker datePicker;
    /**
     * Optional; when it is null, every confirmed pick is accepted.
     */
    DateTimeListener callback;
    /**
     * The pattern passed to Time.format when a pick is confirmed.
     */
    String format;
    private View btnOk;
    private View btnCancel;
    private boolean dateHidden = false;

    public interface DateTimeListener {
        boolean onValidate(TextView view, String text, long millis);

        void onDateSet(TextView view, String text, long millis);
    }

    /**
     * This leaves the target view null, so showFor must be used rather than show(), which reads
     * that view's tag.
     */
    public DateTimeDialog(Context context, String format) {
        this(context, null, format);
    }

    public DateTimeDialog(Context context, TextView dateTime, String format) {
        super(context, R.style.dialog_fullscreenTranslucent);
        mContext = context;
        this.dateTime = dateTime;
        this.format = format;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.date_time_layout, null);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        timePicker.setIs24HourView(true);
        time = new Time();
        btnOk = view.findViewById(R.id.btn_ok);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(new ConfirmDateClickListener(this));
        btnCancel.setOnClickListener(new CancelDateClickListener(this));
        setContentView(view);
    }

    public void setDateHidden(boolean hidden) {
        this.dateHidden = hidden;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public void show() {
        Object dateTimeTag = dateTime.getTag();
        if (dateTimeTag != null) {
            // The tag is turned into text and parsed, so the Long tag written on confirm comes
            // back unchanged here.
            long millis = ToastUtil.parseLong(String.valueOf(dateTimeTag));
            time.set(millis);
        } else {
            time.set(System.currentTimeMillis());
        }
        // Hiding the date picker does not stop its date being applied, because the OK listener
        // reads it in every case.
        if (dateHidden) {
            datePicker.setVisibility(View.GONE);
        }else{
            datePicker.setVisibility(View.VISIBLE);
        }
        // DatePicker and Time both use zero-based months, so no adjustment is needed.
        datePicker.updateDate(time.year, time.month, time.monthDay);
        // Both the hour and the minute are restored.
        timePicker.setCurrentHour(time.hour);
        timePicker.setCurrentMinute(time.minute);
        super.show();
    }

    public void setCallback(DateTimeListener callback) {
        this.callback = callback;
    }

    /**
     * Rebinds the dialog to another view, so one instance can serve several fields.
     */
    public void showFor(TextView dateTime) {
        this.dateTime = dateTime;
        show();
    }

}
