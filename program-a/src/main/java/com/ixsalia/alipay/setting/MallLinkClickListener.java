/*
 * Opens the mall page in a new screen when the scanner-purchase button is tapped, passing the page
 * address as the "url" extra.
 */
package com.ixsalia.alipay.setting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.product.Mall;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class MallLinkClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    MallLinkClickListener(OtherPaySettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent toMall = new Intent(settingActivity, Mall.class);
        // The language code is joined with '&' onto the query of the mall page address.
        toMall.putExtra("url", ServerUrls.INSTANCE.mallDetailPage() + "&language=" + ToastUtil.getLanguageCode(settingActivity));
        settingActivity.startActivity(toMall);
    }
}
