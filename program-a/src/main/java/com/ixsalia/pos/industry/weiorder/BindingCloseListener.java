/*
 * Records the click with the tracking helper, then finishes the binding activity so the user
 * leaves the binding screen.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BindingCloseListener implements View.OnClickListener {
    final WeshopBindingActivity bindingActivity;

    BindingCloseListener(WeshopBindingActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        bindingActivity.finish();
    }
}
