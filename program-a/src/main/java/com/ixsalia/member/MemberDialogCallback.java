/*
 * Listener for the dialog shown when a member is already registered. The positive button saves the
 * edits over the existing record, the neutral button opens that member's details screen and closes
 * this one, and the negative button does nothing.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;

import com.ixsalia.ui.dialog.ConfirmDialog;

class MemberDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final MemberChangeActivity memberChangeActivity;
    MemberDialogCallback(MemberChangeActivity memberChangeActivity) {
        this.memberChangeActivity = memberChangeActivity;
    }
    @Override
    public void onPositive() {
      //已注册，修改数据
      memberChangeActivity.save();
  }

    @Override
    public void onNegative() {

    }

    @Override
    public void onNeutral() {
        //已注册，跳转至详情
        Intent intent = new Intent(memberChangeActivity, MemberInfoActivity.class);
        Bundle bundle = new Bundle();
        // The details screen receives the member ID and its owning shop ID, the latter passed as a
        // string.
        intent.putExtra("id", memberChangeActivity.orgVip.ID);
        intent.putExtra("nBelongShopID", String.valueOf(memberChangeActivity.orgVip.belongShopID));
        memberChangeActivity.startActivity(intent);
        memberChangeActivity.finish();
    }
}
