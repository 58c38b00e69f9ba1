/*
 * Writes the picked entry of shopInfo.arrStaffCount into the staff count label; nSelectId indexes
 * the array that StaffCountClickListener built.
 */
package com.ixsalia.auth;

import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 员工数量选择事件
 */
class StaffCountSelectListener implements SelectDialog.ChoiceListener {

    final StaffCountClickListener clickListener;

    StaffCountSelectListener(StaffCountClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSelect(int nSelectId) {
        clickListener.shopInfo.tvStaffCount.setText(clickListener.shopInfo.arrStaffCount[nSelectId]);
    }
}
