/*
 * A save click is recorded, the soft keyboard is hidden and focus moves to the title bar's focus
 * holder, all before the activity saves.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class PromotionCreateSaveClickListener implements View.OnClickListener {
    final PromotionCreateActivity activity;

    PromotionCreateSaveClickListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ToastUtil.hideSoftKeyboard(activity);
        // Focus leaves the input fields before save runs.
        activity.titleBar.focusHolder.requestFocus();
        activity.save();
    }
}
