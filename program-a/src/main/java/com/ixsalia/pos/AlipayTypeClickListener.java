/*
 * Opens PayTypeSelectSpecific for the Alipay channel when its row is tapped. It sends the row's
 * current pay code and uses request code 1, so the activity can tell this result apart from the
 * WeChat one.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AlipayTypeClickListener implements View.OnClickListener {
    final PayTypeSettingActivity activity;

    AlipayTypeClickListener(PayTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /*
         * 0：扫码    1：被扫  2：会计分录
         */
        TrackViewHelper.trackViewOnClick(v);
        Intent mIntent = new Intent(activity,PayTypeSelectSpecific.class);
        // The row's tag must hold an Integer; a missing tag makes this cast and unboxing fail on
        // the click.
        mIntent.putExtra("code", ((Integer) activity.alipayType.getTag()).intValue());
        mIntent.putExtra("isAlipay", true);
        activity.startActivityForResult(mIntent, 1);
    }
}
