/*
 * Click handler for the title-bar apply button: it records the click through TrackViewHelper, then
 * opens the shop introduction dialog over the activity with the apply-introduction URL and a fixed
 * title.
 */
package com.ixsalia.pos.industry.weiorder.auth;

import android.view.View;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.industry.weiorder.ShopIntroDialogHelper;
import com.ixsalia.track.util.TrackViewHelper;

class ApplyClickListener implements View.OnClickListener {
    final WechatAutoActivity activity;

    ApplyClickListener(WechatAutoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ShopIntroDialogHelper.show(activity, ServerUrls.INSTANCE.introductionApply(), "申请公众号");
    }
}
