package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Time;

import com.ixsalia.db.entity.DateTimeItemOfSelectDialog;
import com.ixsalia.db.model.ShiftModel;

import java.util.ArrayList;

/**
 * The shop's shifts (T_SHIFT) as date ranges for the report filters, newest first. A shift that
 * is still open ends now. The texts are made with the caller's {@link Time#format} pattern.
 */
public class ShiftDateModel extends ShiftModel {

    public ShiftDateModel(Context context) {
        super(context);
    }

    /**
     * One choice per shift; its id is the shift's id.
     */
    public ArrayList<DateTimeItemOfSelectDialog> getShiftDates(String format) {
        ArrayList<DateTimeItemOfSelectDialog> shifts = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("select _id, nShiftBeginTime, nShiftEndTime from T_SHIFT where nShopID = ?"
                + " order by nShiftBeginTime desc", new String[]{getShopID()});
        try {
            Time time = new Time();
            while (cursor.moveToNext()) {
                long begin = cursor.getLong(1);
                long end = cursor.getLong(2);
                if (end <= 0) {
                    end = System.currentTimeMillis();
                }
                String[] texts = new String[2];
                time.set(begin);
                texts[0] = time.format(format);
                time.set(end);
                texts[1] = time.format(format);
                shifts.add(new DateTimeItemOfSelectDialog(cursor.getLong(0), new long[]{begin, end}, texts,
                        texts[0] + " - " + texts[1]));
            }
        } finally {
            cursor.close();
        }
        return shifts;
    }

    /**
     * The same shifts as three parallel arrays: the dialog texts (String[]), the ranges in
     * milliseconds (long[][]) and the ranges as text (String[][]).
     */
    public Object[] queryShiftDates(String format) {
        ArrayList<DateTimeItemOfSelectDialog> shifts = getShiftDates(format);
        String[] texts = new String[shifts.size()];
        long[][] ranges = new long[shifts.size()][];
        String[][] rangeTexts = new String[shifts.size()][];
        for (int i = 0; i < shifts.size(); i++) {
            texts[i] = shifts.get(i).getTextOfDialogItem().toString();
            ranges[i] = shifts.get(i).getDatetime();
            rangeTexts[i] = shifts.get(i).getDatetimeString();
        }
        return new Object[]{texts, ranges, rangeTexts};
    }
}
