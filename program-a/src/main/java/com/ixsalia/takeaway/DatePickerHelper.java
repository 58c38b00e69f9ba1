package com.ixsalia.takeaway;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.callback.OrderDateCallback;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期选择器
 */
public class DatePickerHelper {

    private Context context;

    int year, month, day;

    OrderDateCallback callBack;

    /**
     * Opens a date dialog at once. The start date comes from sDate in "y/m/d" form, or from today
     * when sDate is empty.
     */
    public DatePickerHelper(Context context, String sDate, OrderDateCallback callBack) {
        this.context = context;
        this.callBack = callBack;

        if (TextUtils.isEmpty(sDate)) {
            Calendar c = Calendar.getInstance(Locale.CHINA);
            c.setTime(new Date());
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // Text that does not split into exactly three parts leaves year, month and day at 0. A
            // non-numeric part makes parseInt throw.
            String[] tempStr = sDate.split("/");
            if (tempStr.length == 3) {
                year = Integer.parseInt(tempStr[0]);
                // The stored month is zero-based, as DatePickerDialog expects, so a middle part of
                // 3 becomes 2.
                month = Integer.parseInt(tempStr[1]) - 1;
                day = Integer.parseInt(tempStr[2]);
            }
        }
        // Field initializers run before the constructor body, so dateSetListener is already set
        // here.
        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, year, month, day);
        dialog.show();
    }

    // 日期监听
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickedListener(this);
}
