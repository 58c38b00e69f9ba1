/*
 * Tracks a click on the kitchen print screen's back button, logs the current not-print id list,
 * and finishes that screen without writing anything to preferences.
 */
package com.ixsalia.pos.settings;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.log.AppLogger;

class BackClickListener implements View.OnClickListener {
    private final KitchenPrintSetting kitchenPrintSetting;

    BackClickListener(KitchenPrintSetting kitchenPrintSetting) {
        this.kitchenPrintSetting = kitchenPrintSetting;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        AppLogger.INSTANCE.debugMessage("listNotPrint=" + kitchenPrintSetting.listNotPrint);
        kitchenPrintSetting.finish();
    }
}
