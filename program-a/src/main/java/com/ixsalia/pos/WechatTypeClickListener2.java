/*
 * Passes the type code held in wecharType's tag, with isAlipay false, to PayTypeSelectSpecific.
 * Its answer comes back to WeCharPayActivity.onActivityResult under request code 2.
 */
package com.ixsalia.pos;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * WeCharPayActivity's counterpart of WechatTypeClickListener, as AlipayTypeClickListener2 is for
 * AliPayActivity: opens PayTypeSelectSpecific for WeChat with request code 2.
 */
class WechatTypeClickListener2 implements View.OnClickListener {
    final WeCharPayActivity weCharPayActivity;

    WechatTypeClickListener2(WeCharPayActivity weCharPayActivity) {
        this.weCharPayActivity = weCharPayActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent i = new Intent(weCharPayActivity, PayTypeSelectSpecific.class);
        // The tag must hold an Integer: any other object fails the cast, and null fails intValue.
        i.putExtra("code", ((Integer) weCharPayActivity.wecharType.getTag()).intValue());
        i.putExtra("isAlipay", false);
        weCharPayActivity.startActivityForResult(i, 2);
    }
}
