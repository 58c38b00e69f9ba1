/*
 * Starts a new SyncTask from the fragment only when the binding panel's type is 1 or 3. With any
 * other type, the click is tracked and nothing else happens.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SyncClickListener implements View.OnClickListener {
    private final WeiOrderSettingFragment fragment;

    SyncClickListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        if (fragment.bindingConfig.bindingPanel.getBindingType() == 1
                || fragment.bindingConfig.bindingPanel.getBindingType() == 3) {
            fragment.new SyncTask().execute();
        }
    }
}
