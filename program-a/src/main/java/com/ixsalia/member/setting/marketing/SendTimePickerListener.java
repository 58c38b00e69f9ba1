/*
 * Checks and applies a send time picked in a DateTimeDialog for DiscountMarketActivity. A time
 * that is not after now is rejected with an error. An accepted time is written into the activity's
 * send-time entity and fixed-time field, and then the display is refreshed.
 */
package com.ixsalia.member.setting.marketing;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DateTimeDialog;
import com.ixsalia.vip.R;

class SendTimePickerListener implements DateTimeDialog.DateTimeListener{
    final DiscountMarketActivity activity;

    SendTimePickerListener(DiscountMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onValidate(TextView dateTextView, String date, long milliSec) {
        // A time equal to the current millisecond is also rejected, so the picked time must be
        // strictly in the future.
        if (milliSec <= System.currentTimeMillis()) {
            activity.onError(R.string.pos_send_time_must_after_current_time);
            // Returns true when the time is rejected and false when it is accepted.
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(TextView dateTextView, String date, long milliSec) {
        // The copy keeps the name and type, takes the picked time as its third argument and null
        // as its fourth. Both fields are set before setSendTimeValue is called.
        activity.sendTimeEntity = activity.sendTimeEntity.copy(activity.sendTimeEntity.getName(),activity.sendTimeEntity.getType() ,milliSec , null);
        activity.timeConditionFixedTime = milliSec;
        activity.setSendTimeValue();
    }
}
