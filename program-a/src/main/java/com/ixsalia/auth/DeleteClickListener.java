/*
 * Tracks a click on the AuthNameDialog delete button and opens that dialog's confirmation; the
 * actual delete happens only if the user confirms.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 删除按钮点击事件
 */
class DeleteClickListener implements View.OnClickListener {

    final AuthNameDialog dialog;

    DeleteClickListener(AuthNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.showDeleteDialog();
    }
}
