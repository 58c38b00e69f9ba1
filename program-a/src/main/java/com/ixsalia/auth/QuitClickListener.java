/*
 * Passes the quit button to UserManagement.promptBeforeQuit after tracking the click, so that
 * method decides on any save prompt and on leaving.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 退出点击事件
 */
class QuitClickListener implements View.OnClickListener {

    final UserManagement userManagement;

    QuitClickListener(UserManagement userManagement) {
        this.userManagement = userManagement;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        //提示保存操作并退出
        userManagement.promptBeforeQuit();
    }
}
