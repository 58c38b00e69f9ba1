/*
 * A check listener, attached to the member barcode row in DualScreenSettingsActivity, that records
 * the tracking event, saves the flag through setShowMemberEnabled and updates a showing
 * presentation.
 */
package com.ixsalia.print.dualscreen;

import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;

class ShowMemberCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final DualScreenSettingsActivity activity;

    ShowMemberCheckedListener(DualScreenSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        RootApplication.getIxsaliaPreferenceManager().setShowMemberEnabled(isChecked);

        // Unchecking hides the barcode and checking calls showMemberBarcode(true); with no
        // presentation reference, only the saved flag changes.
        if (!isChecked) {
            if (DualScreenPresentation.getReference() != null) {
                DualScreenPresentation.getReference().setMemberBarcodeVisible(false);
            }
        } else {
            if (DualScreenPresentation.getReference() != null) {
                DualScreenPresentation.getReference().showMemberBarcode(true);
            }
        }
    }
}
