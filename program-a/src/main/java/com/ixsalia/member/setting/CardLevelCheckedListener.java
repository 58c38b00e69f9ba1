/*
 * Reacts to a toggle by reporting the change to TrackViewHelper and then copying the checked state
 * into the card-level flag of the fragment's memberSettings; nothing is saved at this point.
 */
package com.ixsalia.member.setting;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class CardLevelCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VipBasicInfoFragment.BasicInfoBinder binder;

    CardLevelCheckedListener(VipBasicInfoFragment.BasicInfoBinder binder) {
        this.binder = binder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        binder.getFragment().memberSettings.setCardLevelEnabled(isChecked);
    }
}
