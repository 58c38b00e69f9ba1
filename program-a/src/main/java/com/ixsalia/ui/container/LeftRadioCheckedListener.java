/*
 * Keeps two radio buttons exclusive: a change on the watched button is tracked, sets the layout's
 * rightRadio to the opposite state and is forwarded to the layout's listener.
 */
package com.ixsalia.ui.container;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class LeftRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final LayoutLeftRightRadio radio;

    LeftRadioCheckedListener(LayoutLeftRightRadio radio) {
        this.radio = radio;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // setChecked with the value the button already has fires no change event, which stops the
        // two listeners from bouncing back and forth.
        radio.rightRadio.getView().setChecked(!isChecked);
        if (radio.onCheckedChangeListener != null) {
            radio.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
};
