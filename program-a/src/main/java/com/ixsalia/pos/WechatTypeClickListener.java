/*
 * Opens PayTypeSelectSpecific for WeChat when its row is tapped, sending the row's current pay
 * code taken from its tag.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class WechatTypeClickListener implements View.OnClickListener {
    final PayTypeSettingActivity activity;

    WechatTypeClickListener(PayTypeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent mInent = new Intent(activity,PayTypeSelectSpecific.class);
        mInent.putExtra("code", ((Integer) activity.wecharType.getTag()).intValue());
        mInent.putExtra("isAlipay", false);
        // Request code 2 keeps this result apart from the Alipay one, which uses 1.
        activity.startActivityForResult(mInent, 2);
    }
}
