/*
 * Opens the type picker that matches the activity's payType when the view is tapped, logging the
 * click first. Dialogs are built once, cached on the activity and preselected at index 0, so
 * reopening keeps the last choice. When isPointChange is set, payType 3 and 4 go through
 * childPointFilterDialog instead.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.SelectDialog;

class PayTypeClickListener implements View.OnClickListener {
    final MemberInfoActivity memberInfoActivity;

    PayTypeClickListener(MemberInfoActivity memberInfoActivity) {
        this.memberInfoActivity = memberInfoActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (memberInfoActivity.payType == 1) {
            if (memberInfoActivity.secondTypeDialog == null) {
                memberInfoActivity.secondTypeDialog = new SelectDialog<>(memberInfoActivity, memberInfoActivity.mPersenter.getSecondTypeItems(), new SecondTypeSelectListener(this));
                memberInfoActivity.secondTypeDialog.setSelect(0);
            }
            memberInfoActivity.secondTypeDialog.show();
        } else if (memberInfoActivity.payType == 2) {
            if (memberInfoActivity.threeTypeDialog == null) {
                memberInfoActivity.threeTypeDialog = new SelectDialog<>(memberInfoActivity, memberInfoActivity.mPersenter.getThreeTypeItems(), new ThreeTypeSelectListener(this));
                memberInfoActivity.threeTypeDialog.setSelect(0);
            }
            memberInfoActivity.threeTypeDialog.show();
        } else if (memberInfoActivity.payType == 3) {
            if (memberInfoActivity.fourTypeDialog == null) {
                // setSelect and show below dereference fourTypeDialog, so this path needs
                // childPointFilterDialog to leave it non-null.
                if(memberInfoActivity.isPointChange){
                    memberInfoActivity.childPointFilterDialog();
                }else {
                    memberInfoActivity.fourTypeDialog = new SelectDialog<>(memberInfoActivity, memberInfoActivity.mPersenter.getFourTypeItems(), new FourTypeSelectListener(this));
                }
                memberInfoActivity.fourTypeDialog.setSelect(0);
            }
            memberInfoActivity.fourTypeDialog.show();
        } else if (memberInfoActivity.payType == 4) {
            // Nothing is cached here: each tap reruns childPointFilterDialog, and fourTypeDialog
            // must then be non-null. A payType outside 1 to 4, or payType 4 without isPointChange,
            // does nothing.
            if (memberInfoActivity.isPointChange) {
                memberInfoActivity.childPointFilterDialog();
                memberInfoActivity.fourTypeDialog.show();
            }
        }
    }
}
