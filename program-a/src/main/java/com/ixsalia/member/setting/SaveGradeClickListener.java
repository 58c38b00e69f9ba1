/*
 * Validates the vip grade form on click and saves it only when it has changed. The checks are the
 * values, that the level does not already exist, the discount and the amount. An unchanged form is
 * just closed, and a failed check resets the save progress.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SaveGradeClickListener implements View.OnClickListener {
    final CreateVipGradeAndGradeDetailActivity createVipGradeActivity;

    SaveGradeClickListener(CreateVipGradeAndGradeDetailActivity createVipGradeActivity) {
        this.createVipGradeActivity = createVipGradeActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The result is ignored, and isDiscountLegal runs again in the condition below, so it is
        // called twice per click.
        createVipGradeActivity.isDiscountLegal();
        // The && short-circuits, so once a check fails the later checks are skipped and the else
        // branch runs.
        if (createVipGradeActivity.checkValues() && !createVipGradeActivity.isLevelExisted(createVipGradeActivity.mEditableMemberRankDiscount) && createVipGradeActivity.isDiscountLegal() && createVipGradeActivity.isAmountLegal()) {
            //有修改才保存
            if (createVipGradeActivity.isChanged()) {
                createVipGradeActivity.save();
            } else {
                createVipGradeActivity.close();
            }
        } else {
            // Only reached when a check fails; a valid form ends in save or close instead.
            createVipGradeActivity.resetSaveProgress();
        }
    }
}
