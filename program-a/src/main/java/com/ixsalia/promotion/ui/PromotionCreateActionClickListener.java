/*
 * Handles the delete and pause buttons: it dismisses the activity's popup if one exists, reads the
 * adapter's selected promotion and position, then either opens the delete confirmation or asks the
 * presenter to change that promotion's state.
 */
package com.ixsalia.promotion.ui;

import android.view.View;

import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.R;
import com.ixsalia.track.util.TrackViewHelper;

class PromotionCreateActionClickListener implements View.OnClickListener {
    final PromotionCreateActivity activity;

    PromotionCreateActionClickListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (null != activity.mPopupWindow) {
            activity.mPopupWindow.dismiss();
        }
        PromotionEntity mPromotion = activity.mAdapter.getSelectedItem();
        int currentPromotionPosition = activity.mAdapter.getSelectedPosition();
        // The button's tag must hold an Integer or unboxing fails; for the pause button, tag 1
        // passes true and tag 2 passes false to changeState, and any other value does nothing.
        int tag = (int) v.getTag();
        if (v.getId() == R.id.btn_delete) {
            activity.showDeletePromotionConfirmDialog();
        }
        if (v.getId() == R.id.btn_pause) {
            // The selected promotion must be non-null here, since its ID is read without a check.
            if (1 == tag) {
                activity.mPresenter.changeState(mPromotion.getID(), currentPromotionPosition, true);
            } else  if(2 == tag){
                activity.mPresenter.changeState(mPromotion.getID(), currentPromotionPosition, false);
            }
        }
    }
}
