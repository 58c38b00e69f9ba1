package com.ixsalia.models;

import android.content.Context;

import com.ixsalia.db.entity.DateTimeItemOfSelectDialog;

import java.util.ArrayList;

/**
 * The shop's shifts of {@link ShiftDateModel} as the three parallel arrays the online-pay report
 * reads: the dialog texts, the [start, end] milliseconds and the [start, end] texts per shift.
 */
public class ShiftDateProvider {
    private final ShiftDateModel model;

    public ShiftDateProvider(Context context) {
        model = new ShiftDateModel(context);
    }

    public Object[] getShiftDates(String format) {
        ArrayList<DateTimeItemOfSelectDialog> shifts = model.getShiftDates(format);
        String[] names = new String[shifts.size()];
        long[][] dates = new long[shifts.size()][];
        String[][] texts = new String[shifts.size()][];
        for (int i = 0; i < shifts.size(); i++) {
            DateTimeItemOfSelectDialog shift = shifts.get(i);
            names[i] = String.valueOf(shift.getTextOfDialogItem());
            dates[i] = shift.getDatetime();
            texts[i] = shift.getDatetimeString();
        }
        return new Object[]{names, dates, texts};
    }

    public void close() {
        model.close();
    }
}
