/*
 * Validates and stores dates picked in a DateTimeDialog for the range dialog's input handler. A
 * TextView tagged under dateDialogTag with a TextView pair is the begin (index 0) or end (index 1)
 * of a range, and the other end's timestamp is read from the partner view's plain tag. An untagged
 * view is taken as the expiry field instead. onValidate shows a toast and returns true only when
 * the range would end before it begins.
 */
package com.ixsalia.promotion.ui.datePicker;

import android.widget.TextView;

import com.ixsalia.promotion.R;
import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.util.ToastUtil;

class DateRangeInputCallback implements DateTimeDialog.DateTimeListener {

    final DateRangeDialog.InputHandler inputHandler;

    DateRangeInputCallback(DateRangeDialog.InputHandler anotherHandler) {
        inputHandler = anotherHandler;
    }

    @Override
    public boolean onValidate(TextView tv, String txt, long timestamp) {
        if (tv.getTag(R.id.dateDialogTag) != null) {
            long beginTime = 0;
            long endTime = 0;
            if (tv == ((TextView[]) tv.getTag(R.id.dateDialogTag))[0]) {
                beginTime = timestamp;
                // The partner's plain tag must be a non-null Long, or the cast or unboxing throws;
                // for example, picking a begin of 1000 against an end tag of 500 triggers the
                // error.
                endTime = (Long) ((TextView[]) tv.getTag(R.id.dateDialogTag))[1].getTag();
            } else if (tv == ((TextView[]) tv.getTag(R.id.dateDialogTag))[1]) {
                endTime = timestamp;
                beginTime = (Long) ((TextView[]) tv.getTag(R.id.dateDialogTag))[0].getTag();
            } else {
                // A view carrying a pair it is not part of passes validation unchecked.
                return false;
            }
            // Equal begin and end are accepted; only a strictly earlier end is rejected.
            if (endTime < beginTime) {
                ToastUtil.showToast(inputHandler.dialog.mContext, R.string.pos_report_time_custom_error);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDateSet(TextView tv, String txt, long timestamp) {
        if (tv.getTag(R.id.dateDialogTag) != null) {
            if (tv == ((TextView[]) tv.getTag(R.id.dateDialogTag))[0]) {
                inputHandler.dialog.dateSelectEntity.setBeginTime(timestamp);
                inputHandler.dialog.dateSelectEntity.setBeginTimeString(txt);
            } else if (tv == ((TextView[]) tv.getTag(R.id.dateDialogTag))[1]) {
                inputHandler.dialog.dateSelectEntity.setEndTime(timestamp);
                inputHandler.dialog.dateSelectEntity.setEndTimeString(txt);
            }
        } else {
            inputHandler.dialog.dateSelectEntity.setExpireTime(timestamp);
            inputHandler.dialog.dateSelectEntity.setExpireTimeString(txt);
        }
        // The text is written even when a tagged view matches neither slot of its pair.
        tv.setText(txt);
    }

}
