/*
 * Click handler on the printer settings screen that records the click through the tracking helper
 * and then opens the printer FAQ help activity with an explicit intent.
 */
package com.ixsalia.print;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FaqHelpClickListener implements View.OnClickListener {
    final PrinterSettingsActivity owner;

    FaqHelpClickListener(PrinterSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        owner.startActivity(new Intent(owner, PrinterFaqHelpActivity.class));
    }
}
