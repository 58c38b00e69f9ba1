/*
 * Mirrors the binding switch into the fragment's shared binding config. Checking it enables the
 * panel, sets the flag and saves the config. Unchecking disables both and calls resetBinding
 * instead of saving.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class BindingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final WeiOrderSettingFragment fragment;

    BindingSwitchListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Tracking is recorded before the branch, so it runs for both the on and the off state.
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);

        if (isChecked) {
            fragment.bindingConfig.bindingPanel.setEnabled(true);
            fragment.bindingConfig.bindingEnabled = true;
            fragment.saveBinding(fragment.bindingConfig);
        } else {
            fragment.bindingConfig.bindingPanel.setEnabled(false);
            fragment.bindingConfig.bindingEnabled = false;
            fragment.resetBinding();
        }
    }
}
