/*
 * Closes the create-user dialog when its cancel button is tapped, after reporting the click to the
 * view tracking helper.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 取消新增用户
 */
class CancelClickListener implements View.OnClickListener {
    final CreateUserDialog createUserDialog;

    CancelClickListener(CreateUserDialog createUserDialog) {
        this.createUserDialog = createUserDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        createUserDialog.dismiss();
    }
}
