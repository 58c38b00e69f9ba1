/*
 * Closes the owning AuthNameDialog when its cancel button is clicked, after tracking the click;
 * nothing is saved or reported to the callback.
 */
package com.ixsalia.auth;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 取消
 */
class CancelClickListener2 implements View.OnClickListener {

    final AuthNameDialog dialog;

    CancelClickListener2(AuthNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.cancel();
    }
}
