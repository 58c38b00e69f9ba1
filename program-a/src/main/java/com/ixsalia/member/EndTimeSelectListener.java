/*
 * Passes the position chosen in the end-time selector straight to the member-edit activity's
 * setEndTime; the selected text value is not used.
 */
package com.ixsalia.member;

import com.ixsalia.ui.container.LayoutLeftTextRightTextWithDialog;

class EndTimeSelectListener implements LayoutLeftTextRightTextWithDialog.OnItemSelectedListener {
    final MemberChangeActivity memberChangeActivity;
    EndTimeSelectListener(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;
    }
    @Override
    public void onSelected(int position, String value) {
        memberChangeActivity.setEndTime(position);
    }

}
