/*
 * Mirror of the left listener: a change on the watched button is tracked, sets the layout's
 * leftRadio to the opposite state and is forwarded to the layout's onCheckedChangeListener if one
 * is set.
 */
package com.ixsalia.ui.container;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class RightRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LayoutLeftRightRadio radio;

    RightRadioCheckedListener(LayoutLeftRightRadio radio) {
        this.radio = radio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        radio.leftRadio.getView().setChecked(!isChecked);
        // The forwarded buttonView is the button that changed, so the receiver can tell the two
        // sides apart.
        if (radio.onCheckedChangeListener != null) {
            radio.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
};
