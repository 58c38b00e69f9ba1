/*
 * Records the click with the tracking helper, then reloads the binding activity's show_webview so
 * the current page is fetched again.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BindingReloadListener implements View.OnClickListener {
    final WeshopBindingActivity bindingActivity;

    BindingReloadListener(WeshopBindingActivity bindingActivity) {
        this.bindingActivity = bindingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        bindingActivity.show_webview.reload();
    }
}
