/*
 * Shows the grade screen's delete confirmation dialog when the delete control is clicked.
 */
package com.ixsalia.member.setting;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DeleteGradeClickListener implements View.OnClickListener {
    final CreateVipGradeAndGradeDetailActivity createVipGradeActivity;

    DeleteGradeClickListener(CreateVipGradeAndGradeDetailActivity createVipGradeActivity) {
        this.createVipGradeActivity = createVipGradeActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The dialog field may be unset, and then a click is only tracked.
        if (createVipGradeActivity.mDeleteDialog != null) {
            createVipGradeActivity.mDeleteDialog.show();
        }
    }
}
