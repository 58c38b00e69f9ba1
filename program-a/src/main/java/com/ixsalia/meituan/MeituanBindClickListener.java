/*
 * On a tap, records the click for tracking and opens a prompt dialog built from the presenter's
 * bindingUrl, with the scan-to-bind string as its text.
 */
package com.ixsalia.meituan;

import android.view.View;

import com.ixsalia.pos.TakeawayDialogHelper;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 扫码绑定
 */
class MeituanBindClickListener implements View.OnClickListener {
    final MeituanActivity activity;

    MeituanBindClickListener(MeituanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        TakeawayDialogHelper.showPromptDialog(activity,
                activity.presenter.bindingUrl,
                activity.getString(R.string.scan_code_to_bind));
    }
}
