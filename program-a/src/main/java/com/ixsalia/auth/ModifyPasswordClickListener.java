/*
 * Opens the change-password dialog for the selected staff member, provided the network check
 * passes.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

import java.util.HashMap;

/**
 * 修改密码点击事件
 */
class ModifyPasswordClickListener implements View.OnClickListener {

    final UserManagement userManagement;

    ModifyPasswordClickListener(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Nothing opens when checkNetwork returns false.
        if (!userManagement.checkNetwork()) {
            return;
        }
        // The dialog is created once, with UserManagement as its callback, and reused after that.
        if (userManagement.mModifyUserPasswordDialog == null) {
            userManagement.mModifyUserPasswordDialog = new ChangePasswordDialog(userManagement);
            userManagement.mModifyUserPasswordDialog.setCallback(userManagement);
        }
        // With no row selected, setUserInfo is skipped and the dialog is shown without fresh user
        // info.
        if (userManagement.selectedVeiw != null) { // 仅当有选中项时，去设置当前密码
            HashMap<String, String> userInfo = (HashMap<String, String>) userManagement.selectedVeiw.getTag();
            // The selected row's tag map supplies the _id and sUserPassword values.
            userManagement.mModifyUserPasswordDialog.setUserInfo(userInfo.get("_id"), userInfo.get("sUserPassword"));
        }
        userManagement.mModifyUserPasswordDialog.show();
    }
}
