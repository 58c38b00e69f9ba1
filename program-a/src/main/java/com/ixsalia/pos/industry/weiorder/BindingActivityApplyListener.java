/*
 * Click handler that records the tap for tracking, then opens the shop intro dialog on the
 * apply-introduction URL, titled with a fixed string literal.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.track.util.TrackViewHelper;

class BindingActivityApplyListener implements View.OnClickListener {
    private final WeshopBindingActivity activity;

    BindingActivityApplyListener(WeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ShopIntroDialogHelper.show(activity, ServerUrls.INSTANCE.introductionApply(), "申请公众号");
    }
}
