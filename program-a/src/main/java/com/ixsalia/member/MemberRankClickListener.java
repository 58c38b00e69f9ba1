/*
 * Opens the member-rank choice dialog. The dialog is created once and cached on the activity, so
 * later clicks reuse the same dialog and its current selection.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class MemberRankClickListener implements View.OnClickListener {
    final MemberChangeActivity memberChangeActivity;
    MemberRankClickListener(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;

    }

    @Override
    public void onClick(View v) {
          /* 代码埋点统计 */
        TrackViewHelper.trackViewOnClick(v);

        // On first creation, the current rank name is matched against the first three discount
        // entries to preselect 0, 1 or 2; if none match, nothing is preselected. memberRankName
        // must be non-null, and mDiscounts needs an entry for every index compared before a match
        // is found.
        if (memberChangeActivity.memberRankDialog == null) {
              memberChangeActivity.memberRankDialog = new SelectDialog<String>(
                      memberChangeActivity,
                      memberChangeActivity.memberRankNames,
                      new MemberRankSelectListener(this));

            if (memberChangeActivity.memberRankName.equals(memberChangeActivity.mDiscounts.get(0).getRankName())) {
                  memberChangeActivity.memberRankDialog.setSelect(0);
            } else if (memberChangeActivity.memberRankName.equals(memberChangeActivity.mDiscounts.get(1).getRankName())) {
                  memberChangeActivity.memberRankDialog.setSelect(1);
            } else if (memberChangeActivity.memberRankName.equals(memberChangeActivity.mDiscounts.get(2).getRankName())) {
                  memberChangeActivity.memberRankDialog.setSelect(2);
            }
        }

        memberChangeActivity.memberRankDialog.show();
    }
}
