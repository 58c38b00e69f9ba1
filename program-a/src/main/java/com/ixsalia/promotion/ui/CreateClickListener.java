/*
 * Starts creating a promotion only while activity.isCreating is unset: a click sets the flag and
 * asks the presenter to create one with the activity's promotionName, and any click while the flag
 * is set only shows a toast.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.ixsalia.promotion.R;
import com.ixsalia.util.ToastUtil;

class CreateClickListener implements View.OnClickListener {
    final PromotionCreateActivity activity;

    CreateClickListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(view);
        if (!activity.isCreating) {
            activity.isCreating = true;
            activity.mPresenter.createPromotion(activity.promotionName);
        } else {
            ToastUtil.showToast(R.string.pos_promotion_only_one_in_creating_status);
        }
    }
}
