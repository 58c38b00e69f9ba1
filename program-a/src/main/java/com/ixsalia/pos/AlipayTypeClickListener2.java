/*
 * Opens the pay type picker for the activity's Alipay type, passing its current code, and waits
 * for a result under request code 1.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class AlipayTypeClickListener2 implements View.OnClickListener {
    final AliPayActivity aliPayActivity;

    AlipayTypeClickListener2(AliPayActivity aliPayActivity) {
        this.aliPayActivity = aliPayActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(aliPayActivity,PayTypeSelectSpecific.class);
        // The tag must hold an Integer; the unboxing cast throws on null or any other type.
        intent.putExtra("code", (int) aliPayActivity. alipayType.getTag());
        intent.putExtra("isAlipay", true);
        aliPayActivity.startActivityForResult(intent, 1);
    }
}
