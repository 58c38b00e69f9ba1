/*
 * Guards the add-user button: each click is tracked, connectivity is checked against the
 * UserManagement screen, and only then does the screen add a user.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

/**
 * 新增用户点击事件
 */
class AddUserClickListener implements View.OnClickListener {

    final UserManagement userManagement;

    AddUserClickListener(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        boolean net = NetworkUtil.isNetworkAvailable(userManagement);
        // With no network the add flow never starts, and the user only sees the no-network save
        // toast.
        if (!net) {
            ToastUtils.INSTANCE.showToast(userManagement, userManagement.getString(R.string.pos_um_save_no_network));
            return;
        }
        userManagement.addUser();
    }
}
