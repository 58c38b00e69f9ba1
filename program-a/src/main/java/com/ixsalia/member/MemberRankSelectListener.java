/*
 * Applies a rank chosen in the rank dialog to the member-edit activity: it stores the position,
 * marks it in the dialog, shows the rank name and records the rank's ID and name for saving.
 */
package com.ixsalia.member;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.DialogCallbacks;

class MemberRankSelectListener implements SelectDialog.ChoiceListener {
    final MemberRankClickListener memberRankClickListener;
    MemberRankSelectListener(MemberRankClickListener memberRankClickListener) {
        this.memberRankClickListener = memberRankClickListener;

    }

    @Override
    public void onChoiceSelected(int position) {
        memberRankClickListener.memberChangeActivity.mCurrentMemberRankPosition = position;
        memberRankClickListener.memberChangeActivity.memberRankDialog.setSelect(position);
        memberRankClickListener.memberChangeActivity.memberRankTV.setText(memberRankClickListener.memberChangeActivity.memberRankNames[position]);
        // The ID comes from mDiscounts at the same position as the name from memberRankNames, so
        // both must be in the same order; for example, position 1 takes the second name and the
        // second discount's ID.
        memberRankClickListener.memberChangeActivity.memberRankID = memberRankClickListener.memberChangeActivity.mDiscounts.get(memberRankClickListener.memberChangeActivity.mCurrentMemberRankPosition).getId();
        memberRankClickListener.memberChangeActivity.memberRankName = memberRankClickListener.memberChangeActivity.memberRankNames[position];
    }

    @Override
    public void onCallbackRequest(boolean hasCallback) {
        DialogCallbacks.onCallbackRequest(this, hasCallback);
    }

}
