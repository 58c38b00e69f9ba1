/*
 * Confirm-dialog listener for the member list whose positive, negative and neutral buttons all do
 * nothing; it only holds the activity reference.
 */
package com.ixsalia.member;

import com.ixsalia.ui.dialog.ConfirmDialog;

class MemberListDialogListener implements ConfirmDialog.ConfirmDialogListener {
	final MemberListActivity memberListActivity;
    MemberListDialogListener(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }
    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onNeutral() {

    }
}
