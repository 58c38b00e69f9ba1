/*
 * Runs the UserManagement network check on click and discards its boolean result, so the click has
 * only the check's own effects.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 检查网络设置
 */
class NetworkCheckClickListener implements View.OnClickListener {

    final UserManagement userManagement;

    NetworkCheckClickListener(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        userManagement.checkNetwork();
    }
}
