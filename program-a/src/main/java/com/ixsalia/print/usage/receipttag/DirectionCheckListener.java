/*
 * Maps the direction checkbox onto the presenter. It logs each change and then passes the inverted
 * checked state, so a checked box sets the direction false.
 */
package com.ixsalia.print.usage.receipttag;

import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class DirectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ReceiptTagPreviewActivity activity;

    DirectionCheckListener(ReceiptTagPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // The negation is deliberate: the checkbox's checked state is the opposite of the
        // presenter's direction flag.
        activity.mPresenter.setDirection(!isChecked);
    }
}
