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
        Intent i = new Intent(aliPayActivity,PayTypeSelectSpecific.class);
        // The alipayType tag must be an Integer; a null tag fails at unboxing, another type at the
        // cast.
        i.putExtra("code", (int) aliPayActivity. alipayType.getTag());
        i.putExtra("isAlipay", true);
        aliPayActivity.startActivityForResult(i, 1);
    }
}
