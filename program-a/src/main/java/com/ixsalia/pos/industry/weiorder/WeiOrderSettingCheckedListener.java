/*
 * Copies a switch's checked state into the fragment's orderSettings.enabled flag after it reports
 * the change to the tracking helper.
 */
package com.ixsalia.pos.industry.weiorder;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class WeiOrderSettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final WeiOrderSettingFragment fragment;
    WeiOrderSettingCheckedListener(WeiOrderSettingFragment weiOrderSettingFragment) {
        fragment=weiOrderSettingFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // Both branches just assign isChecked, so the flag follows the latest switch state and
        // nothing is saved here.
        if(isChecked){
            fragment.orderSettings.enabled = true;
        }else{
            fragment.orderSettings.enabled = false;
        }
    }
}
